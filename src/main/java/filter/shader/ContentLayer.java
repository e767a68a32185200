/*
 * Scales its content so it covers the whole view plus a 10-pixel margin while keeping the
 * content's aspect ratio, and stores the result as both the new content size and the scale ratio
 * to the view.
 */
package filter.shader;

import android.graphics.Color;

import app.gpu.filter.ImageOverlay;

public class ContentLayer extends ImageOverlay{

    public int alignMode;
    public int fillColor= Color.GRAY;

    public ContentLayer(String source, int textureUnit, int viewWidth, int viewHeight) {
        super(source, textureUnit, viewWidth, viewHeight);
        rotationEnabled =false;

    }

    @Override
    public void fitToView() {
        float newContentWidth, newContentHeight;
        // Each branch sets one side to the view side plus 10 and scales the other by the content's
        // aspect ratio, and the ratio test picks the side that leaves the other at least as large
        // as the view. For a 1080x1920 view and 1000x1000 content, the height becomes 1930 and the
        // width 1930.
        if( viewHeight >= viewWidth){
            //Canvas vertical
            if(viewHeight/viewWidth >= contentHeight/contentWidth){
                //align width
                newContentHeight = (viewHeight+10);
                newContentWidth = contentWidth * (viewHeight+10) / contentHeight;
            }else{
                //align height
                newContentWidth = (viewWidth+10);
                newContentHeight = contentHeight * (viewWidth+10) / contentWidth;
            }
        }else {
            //Canvas horizontal
            if(viewWidth/viewHeight >= contentWidth/contentHeight){
                //align height
                newContentWidth =(viewWidth+10);
                newContentHeight = contentHeight * (viewWidth+10) / contentWidth;
            }else{
                //align width
                newContentHeight = (viewHeight+10);
                newContentWidth = contentWidth * (viewHeight+10) / contentHeight;
            }
        }
        scaleRatioX = newContentWidth/viewWidth;
        scaleRatioY = newContentHeight/viewHeight;
        // Overwriting the content size keeps the aspect ratio, so calling fitToView again yields
        // the same size.
        contentWidth = newContentWidth;
        contentHeight =newContentHeight;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }
}
