// Stand-in for SuperSLiM's com.tonicartos.superslim.LinearSLM: the section layout that stacks a section's items
// vertically; ID names it in a section's layout params.
package com.tonicartos.superslim;

public class LinearSLM {
    public static final int ID = LayoutManager.SECTION_MANAGER_LINEAR;
}
