/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package i0;

/** The ad request. */
public class e_2 {

    /** Builds the ad request. */
    public static class a_2 {

        public e_2 c() {
            return new e_2();
        }
    }
}
