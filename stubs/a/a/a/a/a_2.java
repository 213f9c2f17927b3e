// Stand-in for the core SDK (obfuscated name kept): the unit SDK version name.
package a.a.a.a;

public class a_2 {
    public static String a_4;
}
