// Stands in for the app's modified emojicon panel EmojiconsPopup1 (github.ankushsachdeva.emojicon): a view,
// placed in a layout, holding a grid of emoji and a backspace key.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconsPopup1 extends GridLayout {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private static final int[] CODE_POINTS = {0x1F604, 0x1F60A, 0x1F609, 0x1F60D, 0x1F61A, 0x1F61D, 0x1F633,
            0x1F601, 0x1F614, 0x1F60C, 0x1F612, 0x1F61E, 0x1F623, 0x1F622, 0x1F602, 0x1F62D, 0x1F625, 0x1F630,
            0x1F605, 0x1F613};

    private OnEmojiconClickedListener onEmojiconClickedListener;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;

    public EmojiconsPopup1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
        for (int cp : CODE_POINTS) {
            final Emojicon emojicon = Emojicon.fromCodePoint(cp);
            TextView key = key(emojicon.getEmoji());
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojiconClickedListener != null) {
                        onEmojiconClickedListener.onEmojiconClicked(emojicon);
                    }
                }
            });
        }
        TextView backspace = key("\u232B");
        backspace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconBackspaceClickedListener != null) {
                    onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
    }

    private TextView key(String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setTextSize(24);
        key.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        key.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
        lp.width = 0;
        addView(key, lp);
        return key;
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        onEmojiconClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        onEmojiconBackspaceClickedListener = listener;
    }
}
