// Stands in for the emojicon library's Emojicon (github.ankushsachdeva.emojicon.emoji): one emoji character.
package github.ankushsachdeva.emojicon.emoji;

public class Emojicon {

    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
