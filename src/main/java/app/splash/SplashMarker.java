/*
 * Empty package-private class with no members or behavior.
 */
package app.splash;

class SplashMarker {}
