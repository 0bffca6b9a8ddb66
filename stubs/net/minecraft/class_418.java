// Stand-in for Minecraft's DeathScreen.
package net.minecraft;

public class class_418 extends class_437 {
    public class_418() {
        super(class_2561.method_43470("You Died!"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // No respawn buttons or score, unlike Minecraft's.
        context.method_25294(0, 0, field_22789, field_22790, 0x60500000);
        context.method_25300(field_22793, title.toString(), field_22789 / 2, 60, 0xFFFFFFFF);
    }
}
