/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package i0;

/** The banner size, made for a width in dp. */
public class g_2 {

    private final int width;

    public g_2(int width) {
        this.width = width;
    }
}
