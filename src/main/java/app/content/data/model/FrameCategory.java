package app.content.data.model;

import java.util.ArrayList;

/**
 * One catalogue category as CategoryLoader parses it: the thumbnail shown in the category list
 * ("default") and the image urls of the category ("images").
 */
public class FrameCategory {
    public String defaultImage;
    public ArrayList<String> images = new ArrayList<>();
}
