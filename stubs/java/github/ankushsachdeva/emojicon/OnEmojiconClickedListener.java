// Stands in for the emojicon library's OnEmojiconClickedListener (github.ankushsachdeva.emojicon).
package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public interface OnEmojiconClickedListener {
    void onEmojiconClicked(Emojicon emojicon);
}
