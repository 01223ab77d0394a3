/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package i0;

/** The full-screen callback: a() when the ad shows, d() when it is dismissed. */
public abstract class j_2 {

    public void a() {
    }

    public void d() {
    }
}
