/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package i0;

/** The request configuration. */
public class f_2 {
}
