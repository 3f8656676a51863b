/*
 * Counts blocked words in a text using a character trie built from a raw resource. The constructor
 * reads the resource line by line and adds each trimmed, non-empty line to wordMap.
 * CheckSensitiveWord scans the text, asks matchAt for the length of a word starting at each
 * position, and skips past any match it finds.
 */
package utils.Sensitiveword;

import android.content.Context;

import com.wy.sport.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词过滤（DFA），词库为 res/raw/sensitive_words.txt，每行一个词
 */
public class SensitivewordFilter {

    /**
     * A matchType equal to this value stops at the shortest word at a position. Any other value
     * keeps walking to find the longest one.
     */
    public static int minMatchTYpe = 1;// 最小匹配，其它值为最大匹配
    /**
     * A node holding this key marks the end of a word. Child keys are Characters, so this String
     * key never collides with a child.
     */
    private static final String END = "isEnd";
    /**
     * Root of the trie. Each Character key maps to a child node. For example, "ab" and "abc" share
     * the nodes a→b, with END set on b and on c.
     */
    private final Map<Object, Object> wordMap = new HashMap<>();

    public SensitivewordFilter(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.sensitive_words), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                addWord(line.trim());
            }
            reader.close();
        } catch (IOException e) {
            // Read errors are rethrown unchecked, so construction fails rather than producing an
            // empty filter.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void addWord(String word) {
        if (word.isEmpty()) {
            return;
        }
        Map<Object, Object> node = wordMap;
        for (int i = 0; i < word.length(); i++) {
            Object next = node.get(word.charAt(i));
            if (next == null) {
                next = new HashMap<Object, Object>();
                node.put(word.charAt(i), next);
            }
            node = (Map<Object, Object>) next;
        }
        // Adding a duplicate word only marks the same node again.
        node.put(END, Boolean.TRUE);
    }

    /**
     * 从beginIndex起检查文字，返回包含的敏感词个数（0 表示没有）
     */
    public int CheckSensitiveWord(String txt, int beginIndex, int matchType) {
        int count = 0;
        int i = beginIndex;
        // For example, with the words "ab" and "bc" and the text "abc", "ab" matches at 0, the
        // count becomes 1, and i jumps to 2. "c" then matches nothing, so the overlapping "bc" is
        // not counted.
        while (i < txt.length()) {
            int length = matchAt(txt, i, matchType);
            if (length > 0) {
                count++;
                i += length;
            } else {
                i++;
            }
        }
        return count;
    }

    /**
     * 以index开头的敏感词长度，没有时为0
     */
    @SuppressWarnings("unchecked")
    private int matchAt(String txt, int index, int matchType) {
        Map<Object, Object> node = wordMap;
        int matched = 0;
        // For example, with the words "ab" and "abc" and the text "abcd", min mode returns 2 at b,
        // while any other mode goes on to c and returns 3. A walk that leaves the trie early keeps
        // the last complete length found.
        for (int i = index; i < txt.length(); i++) {
            node = (Map<Object, Object>) node.get(txt.charAt(i));
            if (node == null) {
                break;
            }
            if (node.containsKey(END)) {
                matched = i - index + 1;
                if (matchType == minMatchTYpe) {
                    break;
                }
            }
        }
        return matched;
    }
}
