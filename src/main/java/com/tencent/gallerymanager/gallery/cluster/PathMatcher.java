package com.tencent.gallerymanager.gallery.cluster;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Matches paths against patterns such as "/scan" or "/scan/*", each with a code. A segment written
 * out wins over "*"; the segments "*" stood for are read back with getSegment and getVariable.
 */
public class PathMatcher {

    public static final int NOT_FOUND = -1;

    private final Node root = new Node();
    private final ArrayList<String> variables = new ArrayList<String>();

    public void addPattern(String pattern, int code) {
        Node node = root;
        for (String segment : ImageData.split(pattern)) {
            node = node.child(segment);
        }
        node.code = code;
    }

    /** Code of the pattern path matches, or NOT_FOUND. */
    public int match(ImageData path) {
        variables.clear();
        return match(root, path.getSegments(), 0);
    }

    private int match(Node node, String[] segments, int index) {
        if (index == segments.length) {
            return node.code;
        }
        Node exact = node.children.get(segments[index]);
        if (exact != null) {
            int code = match(exact, segments, index + 1);
            if (code != NOT_FOUND) {
                return code;
            }
        }
        Node any = node.children.get("*");
        if (any != null) {
            variables.add(segments[index]);
            int code = match(any, segments, index + 1);
            if (code != NOT_FOUND) {
                return code;
            }
            variables.remove(variables.size() - 1);
        }
        return NOT_FOUND;
    }

    /** The index-th segment a "*" stood for in the last match. */
    public String getSegment(int index) {
        return variables.get(index);
    }

    public int getVariable(int index) {
        return Integer.parseInt(variables.get(index));
    }

    public long getLongVariable(int index) {
        return Long.parseLong(variables.get(index));
    }

    private static class Node {
        final HashMap<String, Node> children = new HashMap<String, Node>();
        int code = NOT_FOUND;

        Node child(String segment) {
            Node n = children.get(segment);
            if (n == null) {
                n = new Node();
                children.put(segment, n);
            }
            return n;
        }
    }
}
