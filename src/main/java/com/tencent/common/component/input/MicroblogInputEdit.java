/*
 * Extends EditText with helpers for microblog-style writing: it wraps text as #topic# markers,
 * inserts a fixed @ prefix, removes text, pulls topics out of a string and trims the content to a
 * length limit. Most editing helpers read the current selection first and then rebuild or edit the
 * text, so any selection they set afterwards is computed from the old positions. Length is
 * measured with TextLengthUtil against maxLength, which the getMaxLength/setMaxLength pair and the
 * getLimit/setLimit pair both read and write. Paste is intercepted so that clipboard content goes
 * in as plain text.
 */
package com.tencent.common.component.input;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.common.util.TextLengthUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带话题解析的输入框<br>
 */
public class MicroblogInputEdit extends EditText {

	/**
	 * Limit that trimToLimit reads through getLimit; it stays 140 unless one of the two setter
	 * pairs changes it.
	 */
	private int maxLength = 140;
	private boolean checked = false;

	private final static String mentionPrefix = "@示例账号 ";

	/**
	 * A topic is a # followed by one to twenty characters that are not #, then a closing #.
	 */
	private final Pattern topicPattern = Pattern.compile("#[^#]{1,20}#");

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void reset() {
	}

	public MicroblogInputEdit(Context context) {
		super(context);
	}

	public MicroblogInputEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MicroblogInputEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 插入话题（插入#话题#并将光标定位在话题文字中间）
	 * 
	 * @param s
	 *            话题字符串
	 */
	public void insertTopic(String s) {
		s = "#" + s + "#";
		String currentText = getText().toString();

		int selectStart = getSelectionStart();
		int selectEnd = getSelectionEnd();

		String startStr = currentText.substring(0, selectStart);
		String endStr = currentText.substring(selectEnd, currentText.length());
		// setText replaces the whole content, so the selection has to be set again afterwards,
		// based on the old selectStart.
		this.setText(startStr + s + endStr);
		// Selects only the topic text between the two # marks: with "abcd" and the cursor at 2,
		// inserting "x" gives "ab#x#cd" and selects 3..4, which is the "x".
		int dest = selectStart + 1;
		this.setSelection(dest, dest + (s.length() - 2));
	}

	/**
	 * 替换选中的文字（并选中这些新加入的文字）
	 * 
	 * @param s
	 */
	public void replaceSelection(String s) {
		String currentText = getText().toString();
		int selectStart = getSelectionStart();
		int selectEnd = getSelectionEnd();
		String startStr = currentText.substring(0, selectStart);
		String endStr = currentText.substring(selectEnd, currentText.length());
		this.setText(startStr + s + endStr);

		// Selects from one past selectStart to one before the end of s, which leaves out the first
		// and last characters of s; for s "#t#" at position 0 that range is 1..2, the "t".
		int dest = selectStart + 1;
		this.setSelection(dest, selectStart + s.length() - 1);
	}

	/**
	 * 在光标出插入字符串
	 * 
	 * @param sp
	 */
	public void insertAtCursor(CharSequence sp) {
		// Inserts at the selection start and does not delete any selected range.
		int cursorPos = getSelectionStart();
		Editable editable = getEditableText();
		editable.insert(cursorPos, sp);
	}

	public void checkLength() {
		if (!checked) {
			checked |= true;
			String tmp = getText().toString();
			if (tmp.length() < 4) {
			}
		}
	}

	/**
	 * 插入@提及前缀（并将光标定位在其后面）
	 */
	public void insertMention() {
		int selectStart = getSelectionStart();

		SpannableString spannablestring = new SpannableString(mentionPrefix);
		getEditableText().insert(selectStart, spannablestring);
		// Puts the cursor right after the inserted prefix, using the overridden single-argument
		// setSelection.
		setSelection(selectStart + mentionPrefix.length());
	}

	/**
	 * remove TextString
	 * 
	 * @param toBeRemoved
	 */
	public void removeText(CharSequence toBeRemoved) {
		int cursorPos = getSelectionStart();
		String fulltext = getEditableText().toString();

		// blankLength ends as the total number of characters removed across every occurrence,
		// including those after the cursor. Removing "@" from "a@b@c" with the cursor at 5 removes
		// 2 characters and moves the cursor to 3.
		int blankLength = fulltext.length();
		String substr = fulltext.replace(toBeRemoved, "");
		blankLength -= substr.length();

		setText(substr);
		if (cursorPos - blankLength >= 0) setSelection(cursorPos - blankLength); // check if cursorPos lower than 0
	}

	/**
	 * set selection (rewrite setSelection)
	 */
	@Override
	public void setSelection(int index) {
		// SELECTION_START is set with SPAN_INTERMEDIATE so that span watchers are notified only
		// once, after SELECTION_END has been set too.
		final Editable text = getEditableText();
		text.setSpan(Selection.SELECTION_START, index, index, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
		text.setSpan(Selection.SELECTION_END, index, index, Spanned.SPAN_POINT_POINT);
	}

	/**
	 * if there's selected characters, replace the characters with the string. otherwise insert the string as a topic
	 * at current point
	 * 
	 * @param str
	 */
	public void replaceOrInsert(String str) {
		int startSelection = getSelectionStart();
		int endSelection = getSelectionEnd();

		// With an empty selection, str goes through insertTopic, which wraps it in # marks; with a
		// non-empty selection, the selected text is replaced by str unchanged.
		if (endSelection - startSelection == 0) insertTopic(str);
		else getEditableText().replace(startSelection, endSelection, str);
	}

	/**
	 * extract topics from a string
	 */
	public ArrayList extractTopics(String text) {
		ArrayList v = new ArrayList();
		String tempText = text;
		// Null or empty input returns an empty list.
		if (tempText == null || tempText.equals("")) return v;
		Matcher m = topicPattern.matcher(tempText);
		// Each match uses up both of its # marks, so "#a# #b#" yields "a" and "b", while "#a#b#"
		// yields only "a".
		while (m.find()) {
			String temp = tempText.substring(m.start() + 1, m.end() - 1);
			v.add(temp);
		}

		return v;
	}

	/**
	 * 返回当前输入框已输入的字符长度
	 */
	public int getCharCount() {
		// Counts with TextLengthUtil.getLength, the same measure that trimToLimit compares against
		// the limit.
		return TextLengthUtil.getLength(getText().toString());
	}

	public int getTextCount() {
		return getCharCount();
	}
	
	/**
	 * 处理超出字数和正常数目的情况<br>
	 * 
	 * @param count
	 *            准备新加入文字的长度
	 */
	public void trimToLimit(int count) {

		// Nothing changes while the current count plus the incoming count still fits within the
		// limit.
		if (getCharCount() + count <= getLimit()) return;

		int selectionPos = getSelectionStart();

		String savedResult = getText().toString();
		String processString = savedResult;

		String tailString = "";

		int count_dec = 1;
		// Drops one trailing character at a time until the remaining text plus count fits;
		// tailString keeps the last character that was dropped.
		while (processString.length() > 0) {
			tailString = processString.substring(processString.length() - 1);
			processString = processString.substring(0, processString.length() - 1);
			if (TextLengthUtil.getLength(processString) + count <= getLimit()) break;
		}

		// walk back over the trailing word to see whether it is an @mention
		while (true) {
			// Starting from the dropped character, steps back while the characters are letters,
			// digits, _ or -; count_dec ends one past the offset of the first other character
			// found. For example, with "hi @bob" left and "x" dropped, the loop reads b, o, b and
			// then "@", with count_dec at 5.
			if (!tailString.matches("[a-zA-Z0-9_-]")) break;
			if (count_dec > processString.length()) break;
			tailString = processString.substring(processString.length() - count_dec, processString.length()
					- (count_dec - 1));

			count_dec += 1;
		}

		// If the character that stopped the walk is @, the partial mention is cut as well: 7 - 5 +
		// 1 = 3 keeps "hi ".
		if (tailString.equals("@")) processString = processString.substring(0, processString.length() - count_dec + 1);

		savedResult = processString;

		setText(savedResult);

		// The position is checked against the new text length. A position past the end moves the
		// cursor to the end.
		if (selectionPos > getText().length()) selectionPos = getText().length();

		try {
			// This two-argument call is EditText's own method, not the single-argument override
			// above; any exception is only printed.
			setSelection(selectionPos, selectionPos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getLimit() {
		return maxLength;
	}

	public void setLimit(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// 重写粘贴事件，以纯文本替换选中内容
		if (id == android.R.id.paste) {
			try {
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence clip = clipboard.getText();
				int start = getSelectionStart();
				int end = getSelectionEnd();
				// When the view has no focus, the paste replaces the whole text.
				if (!isFocused()) {
					start = 0;
					end = getText().length();
				}
				// Start and end are put in order because a selection can be made backwards.
				int selStart = Math.min(start, end);
				int selEnd = Math.max(start, end);
				if (clip != null) {
					// toString drops any styling on the clip, and the cursor then moves to the end
					// of the text.
					getEditableText().replace(selStart, selEnd, clip.toString());
					Selection.setSelection(getText(), getText().length());
					return true;
				}
			} catch (Exception e) {
			}
		}
		// A null clip, a caught exception, or any menu id other than paste goes to the default
		// handling.
		return super.onTextContextMenuItem(id);
	}
}
