/*
 * Describes a split shape whose red channel, read from inputImageTexture<layer>, chooses per pixel
 * between a fresh source sample and the current or pattern-blended texel. The layer sets both the
 * order and the sampler, and the stored path plus shapeId form the JPEG used as param and
 * thumbnail.
 */
package app.overlay.shape;

import android.graphics.Bitmap;
import app.shape.blend.model.BlenderItem;

public class ShapeItem implements BlenderItem {

    public int shapeId;
    public String shapeName;
    public int layer;
    public boolean invertSplit;

    public ShapeItem(String shapePath, String label, int shapeId, int layer, boolean invertSplit){
        this.shapeId= shapeId;
        this.shapeName= shapePath;
        this.layer= layer;
        this.invertSplit= invertSplit;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getOrder() {
        return layer;
    }

    @Override
    public String[] getParams() {
        StringBuilder folderBuilder= new StringBuilder();
        folderBuilder.append("thumbs/shapes/");
        folderBuilder.append(shapeName);
        // shapeName and shapeId are joined with no separator: shapeName "hearts/" with shapeId 3
        // gives thumbs/shapes/hearts/3.jpg.
        String shapePath= folderBuilder.append(shapeId).append(".jpg").toString();
        return new String[]{shapePath};
    }

    @Override
    public String getThumbnailPath() {
        StringBuilder folderBuilder= new StringBuilder();
        folderBuilder.append("thumbs/shapes/");
        folderBuilder.append(shapeName);
        String shapePath= folderBuilder.append(shapeId).append(".jpg").toString();
        return shapePath;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getUniforms() {
        return null;
    }

    @Override
    public String getShaderBody() {
        StringBuilder shapeBuilder= null;
        StringBuilder textureBuilder= new StringBuilder();
        textureBuilder.append("inputImageTexture");
        textureBuilder.append(layer);
        String textureUnit= textureBuilder.toString();

        // Inverted: where the mask's red channel exceeds 0.5, texel is resampled from
        // inputImageTexture at coordX, coordY; elsewhere texel is kept.
        if(invertSplit){
            shapeBuilder= new StringBuilder();
            shapeBuilder.append("channelR=texture2D(");
            shapeBuilder.append(textureUnit);
            shapeBuilder.append(", textureCoordinate).r;");
            shapeBuilder.append("if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n");

        }else{
            shapeBuilder= new StringBuilder();
            shapeBuilder.append("channelR=texture2D(");
            shapeBuilder.append(textureUnit);
            shapeBuilder.append(", textureCoordinate).r;\n");
            // splitV weights the pattern: 1 gives pure patternTexel, 0 keeps texel, and 0.25 gives
            // a quarter pattern. Red below 0.5 then resamples the source, and anything else takes
            // the blend. This code needs channelR, coordX, coordY, patternTexel and splitV in
            // scope.
            shapeBuilder.append("patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n");
            shapeBuilder.append("if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n");
        }

        return shapeBuilder.toString();
    }

    @Override
    public String getFunctions() {
        return null;
    }
}
