// Stand-in for com.tonicartos.superslim.b, an obfuscated name of SuperSLiM's LinearSLM: a = ID.
package com.tonicartos.superslim;

public class b {
    public static final int a = LinearSLM.ID;
}
