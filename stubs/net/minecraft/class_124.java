// Stand-in for Minecraft's Formatting.
package net.minecraft;

public enum class_124 {
    field_1080("gray"), field_1056("italic");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Gives the plain name here, where Minecraft's Formatting gives its section-sign code.
        return name;
    }
}
