/*
 * Holds fragment shader templates as GLSL source strings, each assembled once in a static block.
 * Every template declares the same uniforms, namely the extra samplers, the window fW, fH, sX, sY
 * and iGlobalTime, and leaves placeholder tokens in the string as built, so the text is only
 * complete GLSL once those tokens are replaced. The plain and external templates sample a window
 * of the input texture, the mirrored one flips it horizontally, and the blur string is a helper
 * function rather than a whole shader.
 */
package app.gl.shader;

public class ShaderSources {

    public static String textureFragmentShader;
    static
    {
        StringBuilder builder=new StringBuilder();
        builder.append("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n");
        builder.append(" uniform sampler2D inputImageTexture1; //frame \n uniform sampler2D inputImageTexture2; \n uniform sampler2D inputImageTexture3; \n uniform sampler2D inputImageTexture4; \n uniform sampler2D inputImageTexture5; \n uniform sampler2D inputImageTexture6; \n uniform sampler2D inputImageTexture7; \n uniform float fW;  //sample proportionally \n uniform float fH; \n uniform float sX; // start of x and y. \n uniform float sY; \n vec3 texel; \n uniform float iGlobalTime; //for video \n float alpha=1.0; \n");
        builder.append("{SHADER_HEAD_PLACER}");
        builder.append("void main() { \n");
        //calculate texture coordinates based on sampling offset and scale
        builder.append("\tfloat coordX= sX+ textureCoordinate.s*fW;\n");
        builder.append("\tfloat coordY= sY+ textureCoordinate.t*fH;\n");
        builder.append(" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n");
        builder.append(" alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n");
        // Texel and alpha are already set here, so text put in place of this token can adjust them
        // before gl_FragColor is written.
        builder.append("{SHADER_BODY_PLACER}");
        builder.append(" gl_FragColor= vec4(texel, alpha); \n");
        textureFragmentShader =builder.append("}\n").toString();
    }

    public static final String externalTextureFragmentShader;
    static
    {
        StringBuilder builder=new StringBuilder();
        // The extension line must come first, and inputImageTexture is a samplerExternalOES, which
        // is needed for sampling an external image such as a camera or video frame.
        builder.append("#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES inputImageTexture;\n");
        builder.append(" uniform sampler2D inputImageTexture1; //frame \n uniform sampler2D inputImageTexture2; \n uniform sampler2D inputImageTexture3; \n uniform sampler2D inputImageTexture4; \n uniform sampler2D inputImageTexture5; \n uniform sampler2D inputImageTexture6; \n uniform sampler2D inputImageTexture7; \n uniform float fW;  //sample proportionally \n uniform float fH; \n uniform float sX; // start of x and y. \n uniform float sY; \n vec3 texel; \n uniform float iGlobalTime; //for video \n float alpha=1.0; \n");
        builder.append("{SHADER_HEAD_PLACER}");
        builder.append("void main() { \n");
        //placeholder for the texture coordinate calculation
        builder.append("{SHADER_PART_PLACER}");
        builder.append(" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n");
        builder.append(" alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n");
        builder.append("{SHADER_BODY_PLACER}");
        builder.append("  gl_FragColor= vec4(texel, alpha); \n");
        builder.append("}\n");
        externalTextureFragmentShader =builder.toString();
    }

    public static String mirroredFragmentShader;
    static
    {
        StringBuilder builder=new StringBuilder();
        builder.append("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n");
        builder.append(" uniform sampler2D inputImageTexture1; //frame \n uniform sampler2D inputImageTexture2; \n uniform sampler2D inputImageTexture3; \n uniform sampler2D inputImageTexture4; \n uniform sampler2D inputImageTexture5; \n uniform sampler2D inputImageTexture6; \n uniform sampler2D inputImageTexture7; \n uniform float fW;  //sample proportionally \n uniform float fH; \n uniform float sX; // start of x and y. \n uniform float sY; \n vec3 texel; \n uniform float iGlobalTime; //for video \n float alpha=1.0; \n");
        builder.append("{SHADER_HEAD_PLACER}");
        builder.append("void main() { \n");
        // The window uniforms are declared but not used for sampling here; x becomes 1-s, so s=0.2
        // reads texture x=0.8.
        builder.append("  texel = texture2D(inputImageTexture, vec2(1.0-textureCoordinate.s, textureCoordinate.t)).rgb;\n");
        builder.append(" alpha =  texture2D(inputImageTexture, vec2(1.0-textureCoordinate.s, textureCoordinate.t)).a;\n");
        builder.append("{SHADER_BODY_PLACER}");
        builder.append("  gl_FragColor= vec4(texel, alpha); \n");
        mirroredFragmentShader=builder.append("}\n").toString();
    }

    public static final String blurFragmentShader;
    static
    {
        StringBuilder builder=new StringBuilder();
        // The body uses kernel, deltaH, deltaV, C, coordX and coordY without declaring them, so
        // the surrounding shader must declare them before this function.
        builder.append("vec3 blurPixel(){\n     texel=vec3(0.0,0.0,0.0);\n     highp float diffV=0.0;\n     highp float diffH=0.0;\n     kernel[0]=1.0;\n     kernel[1]=4.0;\n     kernel[2]=6.0;\n     kernel[3]=4.0;\n     kernel[4]=1.0;\n     for(int i=-2;i<=2;i++) {\n         diffH=float(i)*deltaH;\n         for(int j=-2; j<=2; j++){\n             diffV=float(j)*deltaV;\n");
        // The sampling point for each of the 25 loop passes is whatever the substituted text
        // assigns to coordX and coordY, normally from the offsets diffH and diffV.
        builder.append("{SHADER_PART_PLACER2}");
        // Weights are products of the 1,4,6,4,1 row, e.g. 6*6=36 at the centre and 1*1=1 at the
        // corners, and all 25 products add up to 256.
        builder.append("             texel += kernel[i+2] * kernel[j+2] * texture2D(inputImageTexture,  vec2(coordX, coordY)).rgb; \n");
        builder.append("          }\n");
        builder.append("     } \n");
        // The weighted sum is scaled by the uniform-level value C before being returned, so the
        // result's brightness depends on C relative to that 256 total.
        builder.append(" texel=texel*C;\n");
        builder.append(" return texel;\n");
        blurFragmentShader=builder.append("}\n").toString();
    }
}
