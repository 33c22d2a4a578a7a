// Stand-in for com.talvalix.trees.MpAtTreeDescriptor: a library missing from this repository (shell, members to come).
package com.talvalix.trees;

public class MpAtTreeDescriptor {
}
