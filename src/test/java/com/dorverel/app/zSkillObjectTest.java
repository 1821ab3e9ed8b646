package com.dorverel.app;

import static org.junit.Assert.assertEquals;

import com.dorverel.J2meRunner;
import com.dorverel.lib.GLLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A moving skill's path (zSkillObject.UpdatePosition): a slant skill (move 8) heads for its
 * target, a straight follow skill (move 3) goes the way its caster faces, and a slant follow skill
 * (move 9) that has reached its target stays there.
 */
@RunWith(J2meRunner.class)
public class zSkillObjectTest {
	@Test
	public void skillsMoveTowardTheirTargetOrFacing() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		zServiceText.Init();
		GLLib.Math_Init("/SQRT.ARRAY");
		zEnemy caster = new zEnemy(30);
		zEnemy target = new zEnemy(30);
		caster.setPos(400, 300);
		target.setPos(100, 300);

		zSkillObject slant = cast(8, caster, target);
		slant.UpdatePosition();
		assertEquals(388, slant.getPosX());

		caster.SetAnimDir(0x408);
		zSkillObject straight = cast(3, caster, target);
		straight.UpdatePosition();
		assertEquals(388, straight.getPosX());

		zSkillObject follow = cast(9, caster, target);
		target.setPos(412, 300);
		follow.UpdatePosition();
		follow.UpdatePosition();
		assertEquals(412, follow.getPosX());
	}

	/** Skill 12 (speed 12) with another move, started and sent off from the caster. */
	private static zSkillObject cast(int move, zCreature caster, zCreature target) {
		short[] def = zCharData.GetSkillDef(12).clone();
		def[23] = 1000;
		def[26] = (short) move;
		zCharData.GetSkillsDefine().put(Integer.valueOf(90 + move), def);
		zSkillObject s = zSkillObject.Create(90 + move, caster, target, 1);
		s.ToMove();
		return s;
	}
}
