// Stand-in for Minecraft's VoxelShape: a full cube or nothing.
package net.minecraft;

public record class_265(boolean method_1110) {
}
