/*
 * Stand-in for the TAF JCE runtime: reads the tagged binary encoding that JceOutputStream writes.
 * A read finds its tag by skipping the fields before it; a missing optional field keeps the
 * default it was given, a missing required one throws JceDecodeException.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer buf;
    private String encoding = "GBK";
    private int type;
    private int tag;

    public JceInputStream(byte[] bytes) {
        buf = ByteBuffer.wrap(bytes);
    }

    public JceInputStream(byte[] bytes, int offset) {
        this(bytes);
        buf.position(offset);
    }

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    private int peekHead() {
        int pos = buf.position();
        readHead();
        int len = buf.position() - pos;
        buf.position(pos);
        return len;
    }

    private void readHead() {
        int b = buf.get() & 0xFF;
        type = b & 0x0F;
        tag = b >> 4;
        if (tag == 15) {
            tag = buf.get() & 0xFF;
        }
    }

    /** Moves to the field with the tag; false where the struct or the buffer ends before it. */
    private boolean skipToTag(int wanted) {
        while (buf.hasRemaining()) {
            int len = peekHead();
            if (type == JceOutputStream.STRUCT_END || tag > wanted) {
                return false;
            }
            buf.position(buf.position() + len);
            if (tag == wanted) {
                return true;
            }
            skipField(type);
        }
        return false;
    }

    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (type == JceOutputStream.STRUCT_END) {
                return;
            }
            skipField(type);
        }
    }

    private void skipField(int t) {
        switch (t) {
            case JceOutputStream.BYTE: skip(1); break;
            case JceOutputStream.SHORT: skip(2); break;
            case JceOutputStream.INT: skip(4); break;
            case JceOutputStream.LONG: skip(8); break;
            case JceOutputStream.FLOAT: skip(4); break;
            case JceOutputStream.DOUBLE: skip(8); break;
            case JceOutputStream.STRING1: skip(buf.get() & 0xFF); break;
            case JceOutputStream.STRING4: skip(buf.getInt()); break;
            case JceOutputStream.MAP: {
                int n = read(0, 0, true);
                for (int i = 0; i < n * 2; i++) {
                    readHead();
                    skipField(type);
                }
                break;
            }
            case JceOutputStream.LIST: {
                int n = read(0, 0, true);
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(type);
                }
                break;
            }
            case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceOutputStream.STRUCT_END:
            case JceOutputStream.ZERO: break;
            case JceOutputStream.SIMPLE_LIST: {
                readHead();
                skip(read(0, 0, true));
                break;
            }
            default: throw new JceDecodeException("jce: bad type " + t);
        }
    }

    private void skip(int n) {
        buf.position(buf.position() + n);
    }

    private boolean find(int wanted, boolean required) {
        if (skipToTag(wanted)) {
            return true;
        }
        if (required) {
            throw new JceDecodeException("jce: required field " + wanted + " is missing");
        }
        return false;
    }

    /**
     * Any of ZERO, BYTE, SHORT, INT or LONG is accepted for every integer read and narrowed by a
     * cast, so an INT field read as a byte keeps only its low 8 bits. The TAF runtime instead
     * throws JceDecodeException when the field is wider than the type asked for.
     */
    private long readNumber(long def, int wanted, boolean required) {
        if (!find(wanted, required)) {
            return def;
        }
        switch (type) {
            case JceOutputStream.ZERO: return 0;
            case JceOutputStream.BYTE: return buf.get();
            case JceOutputStream.SHORT: return buf.getShort();
            case JceOutputStream.INT: return buf.getInt();
            case JceOutputStream.LONG: return buf.getLong();
            default: throw new JceDecodeException("jce: field " + wanted + " is no number but type " + type);
        }
    }

    public boolean read(boolean b, int tag, boolean required) {
        return read((byte) (b ? 1 : 0), tag, required) != 0;
    }

    public byte read(byte b, int tag, boolean required) {
        return (byte) readNumber(b, tag, required);
    }

    public short read(short s, int tag, boolean required) {
        return (short) readNumber(s, tag, required);
    }

    public int read(int i, int tag, boolean required) {
        return (int) readNumber(i, tag, required);
    }

    public long read(long l, int tag, boolean required) {
        return readNumber(l, tag, required);
    }

    public String readString(int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        int len;
        if (type == JceOutputStream.STRING1) {
            len = buf.get() & 0xFF;
        } else if (type == JceOutputStream.STRING4) {
            len = buf.getInt();
        } else {
            throw new JceDecodeException("jce: field " + tag + " is no string but type " + type);
        }
        byte[] bytes = new byte[len];
        buf.get(bytes);
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public String read(String s, int tag, boolean required) {
        String read = readString(tag, required);
        return read == null ? s : read;
    }

    public byte[] read(byte[] bytes, int tag, boolean required) {
        if (!find(tag, required)) {
            return bytes;
        }
        if (type == JceOutputStream.SIMPLE_LIST) {
            readHead();
            byte[] out = new byte[read(0, 0, true)];
            buf.get(out);
            return out;
        }
        if (type == JceOutputStream.LIST) {
            byte[] out = new byte[read(0, 0, true)];
            for (int i = 0; i < out.length; i++) {
                out[i] = read((byte) 0, 0, true);
            }
            return out;
        }
        throw new JceDecodeException("jce: field " + tag + " is no byte array but type " + type);
    }

    public JceStruct read(JceStruct template, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (type != JceOutputStream.STRUCT_BEGIN) {
            throw new JceDecodeException("jce: field " + tag + " is no struct but type " + type);
        }
        JceStruct struct;
        try {
            struct = template.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("jce: can't create " + template.getClass().getName());
        }
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    /** Reads a value shaped like the template: a list, a map, a struct, a byte array or a boxed number or string. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Object read(T template, int tag, boolean required) {
        if (template instanceof byte[]) {
            return read((byte[]) template, tag, required);
        }
        if (template instanceof JceStruct) {
            return read((JceStruct) template, tag, required);
        }
        if (template instanceof String) {
            return readString(tag, required);
        }
        if (template instanceof Boolean) {
            return read(((Boolean) template).booleanValue(), tag, required);
        }
        // A Float or Double template goes through readNumber here, which throws on a FLOAT or
        // DOUBLE field and returns a Long. The TAF runtime reads such fields as float and double.
        if (template instanceof Number) {
            long v = readNumber(((Number) template).longValue(), tag, required);
            if (template instanceof Byte) return (byte) v;
            if (template instanceof Short) return (short) v;
            if (template instanceof Integer) return (int) v;
            return v;
        }
        if (template instanceof List) {
            if (!find(tag, required)) {
                return null;
            }
            Object element = ((List) template).get(0);
            int n = read(0, 0, true);
            List out = new ArrayList(n);
            for (int i = 0; i < n; i++) {
                out.add(read(element, 0, true));
            }
            return out;
        }
        if (template instanceof Map) {
            if (!find(tag, required)) {
                return null;
            }
            Iterator<Map.Entry> it = ((Map) template).entrySet().iterator();
            Map.Entry entry = it.next();
            int n = read(0, 0, true);
            Map out = new HashMap();
            for (int i = 0; i < n; i++) {
                Object k = read(entry.getKey(), 0, true);
                Object v = read(entry.getValue(), 1, true);
                out.put(k, v);
            }
            return out;
        }
        throw new JceDecodeException("jce: can't read a " + (template == null ? "null" : template.getClass().getName()));
    }
}
