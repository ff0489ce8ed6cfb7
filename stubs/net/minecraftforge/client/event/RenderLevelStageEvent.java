// Stand-in for Forge's net.minecraftforge.client.event.RenderLevelStageEvent, not the real one.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack) {
        this.stage = stage;
        this.poseStack = poseStack;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /**
     * Forge makes Stage a class holding many stages, this one among them.
     */
    public enum Stage { AFTER_PARTICLES }
}
