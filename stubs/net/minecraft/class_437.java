// Stand-in for Minecraft's Screen.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 title;
    public int field_22789, field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25393() {
    }

    public boolean method_25422() {
        return true;
    }

    public boolean method_25421() {
        return true;
    }

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
