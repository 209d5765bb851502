/*
 * Empty package-private class that declares nothing.
 */
package app.splash;

class SplashSlot {}
