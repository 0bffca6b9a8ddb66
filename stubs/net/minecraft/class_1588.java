// Stand-in for Minecraft's HostileEntity, with the MobEntity flags the mod sets.
package net.minecraft;

public abstract class class_1588 extends class_1309 {
    public int field_6194;
    private boolean aiDisabled, persistent;

    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /**
     * An empty builder here; Minecraft's version already holds the base mob attributes.
     */
    public static class_5132.class_5133 method_26918() {
        return new class_5132.class_5133();
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public void method_5971() {
        persistent = true;
    }

    @Override
    public String toString() {
        return super.toString() + (aiDisabled ? " (no AI" : " (AI") + (persistent ? ", persistent)" : ")");
    }
}
