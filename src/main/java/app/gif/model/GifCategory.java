package app.gif.model;

/**
 * A category of the GIF and Messages lists: its name (the drawer label), a title and its items
 * (gif urls or message texts).
 */
public class GifCategory {
    public String title;
    public String name;
    public String[] items;

    public GifCategory(String title, String name, String[] items) {
        this.title = title;
        this.name = name;
        this.items = items;
    }
}
