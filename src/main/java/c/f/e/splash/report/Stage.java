/*
 * Top-level keys of the JSON that AdReport.toJson builds.
 */
package c.f.e.splash.report;

public class Stage {

    public static String start = "start";

    public static String init = "init";

    public static String load = "load";

    public static String show = "show";
}
