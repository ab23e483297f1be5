/*
 * Pairs a one-byte type with a raw byte array value as a JCE struct. writeTo emits the type under
 * tag 0 and the bytes under tag 1; readFrom reads both tags as required. The byte array is decoded
 * against a static one-byte template that is built on the first decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Ticket extends JceStruct implements Cloneable {

	public byte type;
	public byte[] value;

	public Ticket() {
		this.type = 0;
		this.value = null;
	}

	/**
	 * Field defaults are set first and then replaced by the arguments; the array is stored by
	 * reference, so later changes by the caller show through.
	 */
	public Ticket(byte b, byte[] bArr) {
		this.type = 0;
		this.value = null;
		this.type = b;
		this.value = bArr;
	}

	@Override
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null) {
			Ticket ticket = (Ticket) o;
			if (JceUtil.equals(this.type, ticket.type) && JceUtil.equals(this.value, ticket.value)) {
				z = true;
			}
		}
		return z;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
			o = null;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.type, 0);
		jceOutputStream.write(this.value, 1);
	}

	/**
	 * Template for tag 1, created once on the first readFrom; its one zero byte tells the stream
	 * to decode the value as a byte array.
	 */
	static byte[] defaultValue;

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.type = jceInputStream.read(this.type, 0, true);
		if (defaultValue == null) {
			defaultValue = new byte[1];
			byte[] bArr = defaultValue;
			bArr[0] = 0;
		}
		// Required: decoding fails if tag 1 is missing.
		this.value = (byte[]) jceInputStream.read(defaultValue, 1, true);
	}

	@Override
	public void display(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.display(this.type, "type");
		jceDisplayer.display(this.value, "value");
	}

	@Override
	public void displaySimple(StringBuilder stringBuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
		jceDisplayer.displaySimple(this.type, true);
		// The value field, last in order, is the only one that passes false.
		jceDisplayer.displaySimple(this.value, false);
	}
}
