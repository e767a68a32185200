/*
 * Pairs a tab's name with its Item list; both classes are Serializable, so a whole Category can be
 * serialized.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A named tab of PIP frames. */
public class Category implements Serializable
{
    public String name;
    public ArrayList<Item> items;

    public Category(String name, ArrayList<Item> items) {
        this.name = name;
        this.items = items;
    }
}
