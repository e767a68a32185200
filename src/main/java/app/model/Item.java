package app.model;

import java.io.Serializable;

/** One downloadable PIP frame: cached sample name, thumb url and original url. */
public class Item implements Serializable
{
    public String name;
    public String title;
    public String path;

    public Item(String name, String title, String path) {
        this.name = name;
        this.title = title;
        this.path = path;
    }
}
