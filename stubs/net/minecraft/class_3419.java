// Stand-in for Minecraft's SoundCategory.
package net.minecraft;

public enum class_3419 {
    /**
     * Only three of Minecraft's categories.
     */
    field_15256("ambient"), field_15251("hostile"), field_15248("players");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
