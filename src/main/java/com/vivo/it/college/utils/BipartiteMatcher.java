/*
 * Counts how many target strings a list of patterns can be matched to, either position by position
 * or as a maximum one-to-one matching. The constructor parses the patterns from a JSON string
 * array and sets count to the number of targets. buildGraph lays out a count-by-count 0/1 matrix,
 * with row i for pattern i and column j for target j, and countMatches(0) runs augmentPath once
 * per row over a fresh graph. Every comparison goes through matches, which ignores whitespace,
 * letter case and full-width forms.
 */
package com.vivo.it.college.utils;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class BipartiteMatcher {
    private List<String> targets;
    private List<String> patterns;
    int count;

    public BipartiteMatcher(List<String> targets, String patterns) {
        this.targets = targets;
        try {
            this.patterns =  GsonUtils.parseStringList(patterns);
        } catch (JSONException e) {
            e.printStackTrace();
            this.patterns = Collections.emptyList();
        }
        count = this.targets.size();
        buildGraph();
    }

    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            //全角下的空格为12288
            if (c[i] == 12288) {
                //半角下的空格为32
                c[i] = (char) 32;
                continue;
            }
            // Full-width ASCII forms 65281 to 65374 shift down by 65248 to 33 to 126; for example,
            // 65313 becomes 65, which is 'A'.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    private void resetVisited(DataHolder g) {
        boolean[] visited = new boolean[count];
        g.setFlags(visited);
    }

    private DataHolder buildGraph() {
        DataHolder g = new DataHolder();
        int[][] matrix = (int[][]) Array.newInstance(int.class, count, count);
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < count; j++) {
                if(patterns.size()>i&&matches(patterns.get(i), targets.get(j))) {
                    matrix[i][j] = 1;
                }
            }
        }
        g.setMatrix(matrix);
        boolean[] visited = new boolean[count];
        g.setFlags(visited);
        // values[j] holds the row matched to target j, and -1 means the target is still free.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = -1;
        }
        g.setValues(values);
        return g;
    }

    private boolean matches(String content, String pattern) {
        if(content == null){
            content = "";
        }

        if(content != null) {
            content = toHalfWidth(content.trim().replaceAll("\\s",""));
            try {
                // The regex is built from the second argument, the target, and must match the
                // whole normalized first argument case-insensitively. If it does not compile, the
                // target is split on | and the pieces are compared literally.
                String regex = "^(?i)(" +toHalfWidth(pattern.trim().replaceAll("\\s",""))+")$";
                return content.matches(regex);
            } catch (Exception e) {
                List<String> groups = Arrays.asList(toHalfWidth(pattern.trim().replaceAll("\\s","")).split("\\|"));
                return groups.contains(content);
            }
        }

        return false;
    }

    /**
     * Tries to give row target a column. It either takes a free column or reclaims one whose
     * current row can be moved to another unvisited column. Flags mark the columns already tried
     * in this search and must be cleared before the next row.
     */
    private boolean augmentPath(DataHolder g, Integer target) {

        for (int i = 0; i < count; i++) {
            /** 如果匹配并且没有被标记过 */
            if (g.getMatrix()[target][i] == 1 && !g.getFlags()[i]) {
                g.getFlags()[i] = true;
                if (g.getValues()[i] == -1 || augmentPath(g, g.getValues()[i])) {
                    g.getValues()[i] = target;
                    return true;
                }
            }
        }
        return false;
    }

    public int countMatches(int type) {
        int ret = 0;
        if (type == 0) {
            int a =0;
            DataHolder g = buildGraph();
            for (int i = 0; i < count; i++) {
                // Flags are cleared after each row so that a later row may revisit columns. For
                // example, if rows 0 and 1 both match only column 0, the result is one match,
                // because row 1 cannot displace row 0.
                augmentPath(g,i);
                resetVisited(g);
            }
            for (int i = 0; i < g.getValues().length; i++) {
                if(g.getValues()[i]>-1){
                    a++;
                }
            }
            return  a;
        }else{
            // Any other type only checks pattern i against target i and counts the positional
            // hits.
            for (int i = 0; i < targets.size(); i++) {
                if(patterns.size()>i&&matches(patterns.get(i), targets.get(i)))
                    ret++;
            }
        }

        return ret;
    }


}
