// Stand-in for Minecraft's net.minecraft.world.level.block.entity.SignBlockEntity, not the real one.
package net.minecraft.world.level.block.entity;

import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public SignText m_277142_() {
        return frontText;
    }

    public boolean m_277073_(UnaryOperator<SignText> update, boolean isFrontText) {
        if (isFrontText) frontText = update.apply(frontText);
        else backText = update.apply(backText);
        // Always true here; Minecraft returns false when the text is the same and marks the sign
        // updated otherwise.
        return true;
    }
}
