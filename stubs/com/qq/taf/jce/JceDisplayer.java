/*
 * Stand-in for the TAF JCE runtime: writes a struct's fields as text for the logs.
 */
package com.qq.taf.jce;

import java.util.Arrays;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private String text(Object o) {
        if (o instanceof byte[]) {
            return Arrays.toString((byte[]) o);
        }
        if (o instanceof JceStruct) {
            StringBuilder inner = new StringBuilder("{");
            ((JceStruct) o).displaySimple(inner, level + 1);
            return inner.append('}').toString();
        }
        return String.valueOf(o);
    }

    public JceDisplayer display(Object o, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(name).append(": ").append(text(o)).append('\n');
        return this;
    }

    public JceDisplayer displaySimple(Object o, boolean more) {
        sb.append(text(o));
        if (more) {
            sb.append('|');
        }
        return this;
    }
}
