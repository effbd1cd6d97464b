// Stands in for the emojicon library's EmojiconEditText (github.ankushsachdeva.emojicon): an EditText; Android
// draws the emoji itself.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
