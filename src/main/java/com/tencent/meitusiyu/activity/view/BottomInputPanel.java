/*
 * Builds the chat input bar: an EditText with a send button, plus an emoticon panel that the emoji
 * button toggles. The constructor inflates the layout and wires the input and buttons. The
 * emoticon grids, the recent list and the text watcher are set up in initEmoPanel, which must run
 * before any emoticon handling because recentEmoIds is assigned there. Each emoticon click inserts
 * an ImageSpan over the emoticon's text code at the cursor. Ids picked from the default pages wait
 * in pendingEmoIds and are merged into recentEmoIds, which is saved through the activity host,
 * only when saveRecentEmos is called.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.TextLengthUtil;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.EmoPagerAdapter;
import com.tencent.meitusiyu.activity.adapter.EmoSelectorAdapter;
import com.tencent.meitusiyu.app.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class BottomInputPanel extends RelativeLayout {
    /**
     * The host comes from the application; it supplies the recent emoticon list in initEmoPanel
     * and receives it back in saveRecentEmos.
     */
    private WhisperActivityHost chatDataStore;

    /**
     * Seven columns by four rows gives 28 cells per page. Over four pages that makes 112 cells,
     * and page i starts at cell 28*i: 0, 28, 56 or 84. These are the values onEmoClicked switches
     * on.
     */
    public final int emoColumns = 7;
    public final int emoPageCount = 4;
    final int emoRowsPerPage = 4;

    /**
     * Ids shown in the recent grid, in grid order; the list is null until initEmoPanel runs.
     */
    ArrayList recentEmoIds;
    /**
     * Ids picked from the default pages that are not yet in recentEmoIds, newest at index 0 and
     * without duplicates; the list is created on the first pick.
     */
    private ArrayList pendingEmoIds;
    GridView recentEmoGrid;
    ViewPager emoPager;
    List emoPages = new ArrayList();
    EmoPagerAdapter emoPagerAdapter;

    EditText inputEdit;
    Button sendButton;
    ImageView emojiButton;
    View emoPanel;
    Button recentEmoButton;
    Button defaultEmoButton;
    Button toKeyboardButton;

    /**
     * This watcher is attached to the input only in initEmoPanel.
     */
    TextWatcher textWatcher = new InputTextWatcher(this);
    /**
     * Span created by the latest insertEmoSpan call.
     */
    ImageSpan lastEmoSpan = null;
    OnClickListener sendClickListener = new SendClickListener(this);

    RefreshCallback inputListener;
    /**
     * May be null; setEmoPanelVisible only notifies it when it is set.
     */
    PanelVisibilityCallback visibilityListener;

    public BottomInputPanel(Context context) {
        super(context);
        init(context);
    }

    public BottomInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root makes the layout's views children of this panel, so
        // findViews can find them by id.
        LayoutInflater.from(context).inflate(R.layout.tw_item_bottom_input_panel, this);
        // The application must be a CommonApplication whose host is a WhisperActivityHost, or the
        // constructor throws ClassCastException.
        this.chatDataStore = (WhisperActivityHost)((CommonApplication) context.getApplicationContext()).getActivityHost();
        findViews();
    }

    private void findViews() {
        inputEdit = (EditText) findViewById(R.id.et_input);
        inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(sendClickListener);

        emojiButton = (ImageView) findViewById(R.id.img_emoji);
        emoPanel = findViewById(R.id.layout_emo_panel);
        // The emoticon panel starts hidden until the emoji button shows it.
        emoPanel.setVisibility(GONE);
        emojiButton.setOnClickListener(new BottomPanelToggleListener(this));

        // Queues BottomPanelUpdateTask instead of running it during construction.
        post(new BottomPanelUpdateTask(this));
    }

    final void initEmoPanel() {
        recentEmoGrid = (GridView) findViewById(R.id.recent_emo);
        emoPager = (ViewPager) findViewById(R.id.viewpagerLayout);
        recentEmoButton = (Button) findViewById(R.id.btn_emo_recent);
        recentEmoButton.setOnClickListener(new BottomPanelShowInputListener(this));

        defaultEmoButton = (Button) findViewById(R.id.btn_default_emo);
        defaultEmoButton.setOnClickListener(new BottomPanelShowMoreListener(this));

        toKeyboardButton = (Button) findViewById(R.id.btn_emo_to_keyboard);
        toKeyboardButton.setOnClickListener(new BottomPanelResetListener(this));

        // Page i covers cells from i*28 up to (i+1)*28, so page 2 gets 56 to 84. Its listener gets
        // the start cell so that a tap can be mapped back to an absolute index.
        for (int i = 0; i < emoPageCount; i++) {
            GridView page = new GridView(getContext());
            final int current = i * emoRowsPerPage * emoColumns;
            int next = (i + 1) * emoRowsPerPage * emoColumns;
            page.setAdapter(new EmoSelectorAdapter(getContext(), current, next));
            page.setNumColumns(emoColumns);
            page.setOnItemClickListener(new BottomPanelItemListener(this, current));
            emoPages.add(page);
        }

        emoPagerAdapter = new EmoPagerAdapter(emoPages);
        emoPager.setAdapter(emoPagerAdapter);

        recentEmoIds = chatDataStore.getRecentEmos();
        // When the host has no recent ids, the grid starts with ids 0 and 12.
        if (recentEmoIds == null || recentEmoIds.size() < 1) {
            recentEmoIds = new ArrayList(32);
            recentEmoIds.add(0);
            recentEmoIds.add(12);
        }
        EmoSelectorAdapter recentEmoAdapter = new EmoSelectorAdapter(getContext(), recentEmoIds, false);
        recentEmoGrid.setAdapter(recentEmoAdapter);
        recentEmoGrid.setNumColumns(emoColumns);
        recentEmoGrid.setOnItemClickListener(new BottomPanelItemForwardListener(this));

        // Text changes made before initEmoPanel runs are not seen by this watcher.
        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setOnClickListener(new BottomPanelHideListener(this));
    }

    public void setEmoPanelVisible(boolean visible) {
        if (visible) {
            emoPanel.setVisibility(VISIBLE);
            if (visibilityListener != null)
                visibilityListener.onVisibilityChanged(VISIBLE);
        } else {
            emoPanel.setVisibility(GONE);
            if (visibilityListener != null)
                visibilityListener.onVisibilityChanged(GONE);

        }
    }

    /**
     * Handles taps on the recent grid, where position indexes recentEmoIds directly. Cell 27 is
     * checked before the bounds test, and positions past the end of the list are ignored. Ids
     * inserted here are not queued as pending.
     */
    final void onEmoSelected(int position) {
        // Cell 27 acts as backspace: removes a whole emoticon span or one character
        if (27 == position) {
            int selectionStart = inputEdit.getSelectionStart();
            // Empty text, or a cursor at the start, leaves nothing to delete.
            if (!inputEdit.getText().toString().equals("") && selectionStart > 0) {
                ImageSpan[] imageSpans = (ImageSpan[])inputEdit.getText().getSpans(0, selectionStart, ImageSpan.class);
                int i4;
                int i3;
                // Only the last span starting before the cursor is checked. Example: a span over
                // 10..14 with the cursor at 14 deletes 10..14; with the cursor at 16, only the
                // character at 15 is deleted.
                if (imageSpans.length > 0) {
                    i4 = inputEdit.getText().getSpanStart(imageSpans[imageSpans.length - 1]);
                    i3 = inputEdit.getText().getSpanEnd(imageSpans[imageSpans.length - 1]);
                    if (selectionStart == i3) {
                        inputEdit.getText().delete(i4, i3);
                    } else {
                        inputEdit.getText().delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    inputEdit.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        } else if (position <= recentEmoIds.size() - 1) {
            int imageId = ((Integer)recentEmoIds.get(position)).intValue();
            insertEmoSpan(imageId);
        }
    }

    /**
     * Handles taps on a default page, with id the page's start cell and position the cell within
     * that page. Any id other than 0, 28, 56 or 84 leaves imageId at 0.
     */
    final void onEmoClicked(int id, int position) {
        // Cell 27 acts as backspace: removes a whole emoticon span or one character
        if (27 == position) {
            // Same deletion rule as the recent grid: a whole span when the cursor sits at its end,
            // otherwise one character.
            int selectionStart = inputEdit.getSelectionStart();
            if (!inputEdit.getText().toString().equals("") && selectionStart > 0) {
                ImageSpan[] imageSpans = (ImageSpan[])inputEdit.getText().getSpans(0, selectionStart, ImageSpan.class);
                int i4;
                int i3;
                if (imageSpans.length > 0) {
                    i4 = inputEdit.getText().getSpanStart(imageSpans[imageSpans.length - 1]);
                    i3 = inputEdit.getText().getSpanEnd(imageSpans[imageSpans.length - 1]);
                    if (selectionStart == i3) {
                        inputEdit.getText().delete(i4, i3);
                    } else {
                        inputEdit.getText().delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    inputEdit.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        } else if (id + position < AppConfig.emojiCodes.length + 3) {
            int imageId = 0;

            // Each page's backspace cell is skipped when mapping to an emoticon index
            switch (id) {
                case 0:
                    imageId = position + 0;
                    break;
                case 28:
                    imageId = position + 28 - 1;
                    break;
                case 56:
                    imageId = position + 56 - 2;
                    break;
                case 84:
                    imageId = position + 84 - 3;
                    break;
            }

            // Ids already in the recent list are not queued. The recent list itself is not changed
            // here, so the grid stays the same until saveRecentEmos runs.
            if (!recentEmoIds.contains(imageId)) {
                if (pendingEmoIds == null) {
                    pendingEmoIds = new ArrayList(32);
                }
                if (!pendingEmoIds.contains(imageId)) {
                    pendingEmoIds.add(0, imageId);
                }
            }
            insertEmoSpan(imageId);
        }
    }

    /**
     * The span covers the emoticon's text code, so getInputText still returns the codes.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span. The code is
     * inserted at the selection start without replacing a selected range, and an imageId outside
     * emojiCodes throws ArrayIndexOutOfBoundsException.
     */
    private String insertEmoSpan(int imageId) {
        String emoCode = AppConfig.emojiCodes[imageId];
        Bitmap bitmap = decodeEmoBitmap(getEmoResId(imageId));
        lastEmoSpan = new ImageSpan(getContext(), bitmap);

        SpannableString ss = new SpannableString(emoCode);
        ss.setSpan(lastEmoSpan, 0, emoCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = inputEdit.getSelectionStart();
        inputEdit.getText().insert(index, ss);
        return emoCode;
    }

    /**
     * Decodes at full size, since inSampleSize is 1. The Rect is decodeStream's outPadding
     * argument, so it receives padding and does not crop. The stream is closed in finally, and an
     * error on close is ignored.
     */
    private Bitmap decodeEmoBitmap(int drawableId) {
        InputStream is = getContext().getResources().openRawResource(drawableId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        try {
            return BitmapFactory.decodeStream(is, new Rect(0, 0, 32, 32), options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The returned value equals 2130837544 + imageId, so imageId 0 gives 2130837544 and imageId 5
     * gives 2130837549; nameBuilder does not affect it.
     */
    private int getEmoResId(int imageId) {
        int index = imageId + 1;
        StringBuilder nameBuilder = new StringBuilder("h");
        if (index < 10) {
            nameBuilder.append("00").append(index);
        } else if (index < 100) {
            nameBuilder.append("0").append(index);
        } else {
            nameBuilder.append(index);
        }
        // Emoticon drawables have consecutive resource ids
        return index + 2130837544 - 1;
    }

    /**
     * Reports the panel's own visibility, not the state of the soft keyboard.
     */
    public boolean isEmoPanelShowing() {
        return emoPanel.getVisibility() == VISIBLE;
    }

    final void trimInputToLimit() {
        String text = getInputText();
        if (TextLengthUtil.getLength(text) <= 140) {
            return;
        }

        int mentionLength = 1;
        String code = text.substring(text.length() - 1);
        text = text.substring(0, text.length() - 1);
        while (TextLengthUtil.getLength(text) > 140) {
            code = text.substring(text.length() - 1);
            text = text.substring(0, text.length() - 1);
        }
        // Walk back over the word before the cut; a leading '@' means a broken mention is dropped
        while (code.matches("[a-zA-Z0-9_-]") && text.length() - mentionLength > -1) {
            code = text.substring(text.length() - mentionLength, text.length() - mentionLength + 1);
            mentionLength++;
        }

        String replacedText = code.equals("@") ? text.substring(0, text.length() - mentionLength + 1) : text;
        inputEdit.setText(replacedText);
    }

    public void showInputDelayed() {
        inputEdit.postDelayed(new ShowKeyboardTask(this), 200L);
    }

    /**
     * Focus moves to the input while the soft keyboard is hidden; HIDE_NOT_ALWAYS leaves a
     * keyboard that was shown with SHOW_FORCED.
     */
    public void focusInputAndHideKeyboard() {
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setHint(String hint) {
        inputEdit.setHint(hint);
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    /**
     * Also hides the emoticon panel, which notifies visibilityListener with GONE.
     */
    public void clearInput() {
        inputEdit.getText().clear();
        setEmoPanelVisible(false);
    }

    public void setInputListener(RefreshCallback listener) {
        this.inputListener = listener;
    }

    /**
     * Walks pendingEmoIds from its end, where the oldest pick sits, back to its start, putting
     * each id not yet recent at the front. When the size passes 25, the item at index 23 is
     * removed: adding to 25 items gives 26, and removing index 23 brings it back to 25. The host
     * is updated only when something was pending. pendingEmoIds is kept, so a repeat call skips
     * ids that are still present.
     */
    public void saveRecentEmos() {
        if (pendingEmoIds != null && pendingEmoIds.size() > 0) {
            ListIterator iterator = pendingEmoIds.listIterator(pendingEmoIds.size());
            while (iterator.hasPrevious()) {
                Integer id = (Integer) iterator.previous();
                if (!recentEmoIds.contains(id)) {
                    // Each id goes to the front, walking from the oldest, so the newest ends up first.
                    recentEmoIds.add(0, id);
                    if (recentEmoIds.size() > 25) {
                        recentEmoIds.remove(23);
                    }
                }
            }
            chatDataStore.setRecentEmos(recentEmoIds);
        }
    }

    public void setVisibilityListener(PanelVisibilityCallback listener) {
        this.visibilityListener = listener;
    }

    /**
     * Replaces any touch listener on the input with the one given.
     */
    public void setInputTouchListener(OnTouchListener touchListener) {
        inputEdit.setOnTouchListener(touchListener);
    }
}
