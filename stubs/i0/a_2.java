/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package i0;

/** The configuration that a mediation adapter receives. */
public class a_2 {
}
