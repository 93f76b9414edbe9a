/*
 * Holds one fixed keyframe animation, 0.75 seconds long, for the "bone" part of the magic stone
 * model. The animation has two channels: the first bounces between a -5 and a 0 value on its
 * middle axis, and the second eases from -18 to 0 over the whole length.
 */
package com.cyronix.mralxart.arcane_abilities.client.animation.entity;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class MagicStoneAnimation {
	private static KeyframeAnimations keyframeAnimations;
	/**
	 * First channel: ten keyframes 0.0833 s apart, alternating -5 (at 0, 0.1667, 0.3333, 0.5,
	 * 0.6667) and 0, ending at 0 at 0.75. Second channel: just two keyframes, -18 at 0 and 0 at
	 * 0.75. The builder length 0.75f matches the last keyframe time.
	 */
	public static final AnimationDefinition animation = AnimationDefinition.Builder.m_232275_(0.75f)
		.m_232279_("bone", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, -5.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.0833f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.1667f, KeyframeAnimations.m_253186_(0.0f, -5.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.25f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333f, KeyframeAnimations.m_253186_(0.0f, -5.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.4167f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5f, KeyframeAnimations.m_253186_(0.0f, -5.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5833f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667f, KeyframeAnimations.m_253186_(0.0f, -5.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.75f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)))
		.m_232279_("bone", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -18.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)))
		.m_232282_();
}
