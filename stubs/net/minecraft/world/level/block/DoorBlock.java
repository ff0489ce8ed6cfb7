// Stand-in for Minecraft's net.minecraft.world.level.block.DoorBlock, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends Block {
    public static final Property<Direction> f_52726_ = new Property<>("facing");
    public static final Property<Boolean> f_52727_ = new Property<>("open");
    public static final Property<DoubleBlockHalf> f_52730_ = new Property<>("half");

    public DoorBlock() {
        super(3.0F, false, 0);
        // Only facing, open and half are set here; Minecraft's door state also has hinge and
        // powered.
        defaultState = defaultState.m_61124_(f_52726_, Direction.NORTH).m_61124_(f_52727_, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER);
    }
}
