/*
 * Defines the per-player skills data, backs it with a field-based implementation and attaches that
 * implementation to an entity through a capability provider. The provider owns one
 * PlayerCapability, hands it out for CapabilityRegistry.DATA and delegates its NBT methods to it,
 * so saving and loading the entity round-trips the counters, category, swipe, damage, flag and
 * skill list. Loading rebuilds skills from SkillManager's default builders instead of keeping
 * saved entries as they are. Saved state is applied onto fresh Skill objects, absent defaults are
 * added and skills without a default are dropped. After a load the list therefore holds an entry
 * for every default id and none for other ids.
 */
package com.cyronix.mralxart.arcane_abilities.capability.skills;

import com.cyronix.mralxart.arcane_abilities.data.SkillManager;
import com.cyronix.mralxart.arcane_abilities.data.SkillsBuilder;
import com.cyronix.mralxart.arcane_abilities.init.CapabilityRegistry;
import com.cyronix.mralxart.arcane_abilities.skills.Skill;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public interface PlayerSkills extends INBTSerializable<CompoundTag> {

    public List<Skill> getSkills();

    public void setSkills(List<Skill> skills);

    public int getSkillPoints();

    public void setSkillPoints(int skillPoints);


    public int getMiningXp();

    public void setMiningXp(int miningXp);

    public int getFightXp();

    public void setFightXp(int fightXp);

    public int getMagicXp();

    public void setMagicXp(int magicXp);

    public int getPlayerXp();

    public void setPlayerXp(int playerXp);


    public int getSkillXp();

    public void setSkillXp(int skillXp);

    public int getMiningLvl();

    public void setMiningLvl(int miningLvl);

    public int getFightLvl();

    public void setFightLvl(int fightLvl);

    public int getMagicLvl();

    public void setMagicLvl(int magicLvl);

    public int getPlayerLvl();

    public void setPlayerLvl(int playerLvl);


    public String getCategory();

    public void setCategory(String category);

    public String getSwipe();

    public void setSwipe(String swipe);

    public boolean isFSkill3Enabled();

    public void setFSkill3Enabled(boolean val);

    public double getPlayerDamage();

    public void setPlayerDamage(double damage);

    public void resetSkills();


    /**
     * Its setters only store values and do not sync, which is why the helper classes call
     * PlayerSkillsUtils.sync after each change.
     */
    public static class PlayerCapability implements PlayerSkills {
        /**
         * Starting values for a player with no saved data are category "mining", swipe "buy" and
         * every counter at zero; the skill list stays empty until deserializeNBT or resetSkills
         * fills it.
         */
        private String category = "mining";
        private String swipe = "buy";
        private List<Skill> skills = new ArrayList<>();

        /**
         * Not declared by the interface and not written by serializeNBT, so whatever it holds is
         * not part of the saved tag.
         */
        private List<Object> attributes = new ArrayList<>();
        private int skillPoints = 0;

        private int skillXp = 0;
        private int miningXp = 0;
        private int miningLvl = 0;
        private int fightXp = 0;
        private int fightLvl = 0;
        private int magicXp = 0;
        private int magicLvl = 0;
        private int playerXp = 0;
        private int playerLvl = 0;
        private boolean fSkill3Enabled = false;
        private double playerDamage = 0;

        /**
         * Writes each scalar field under a key equal to its field name, then the skill list under
         * "skills". deserializeNBT reads the same keys, so renaming a key here without changing it
         * there loses that value on load.
         */
        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("skillXp", skillXp);
            tag.m_128405_("miningXp", miningXp);
            tag.m_128405_("miningLvl", miningLvl);
            tag.m_128405_("fightXp", fightXp);
            tag.m_128405_("fightLvl", fightLvl);
            tag.m_128405_("magicXp", magicXp);
            tag.m_128405_("magicLvl", magicLvl);
            tag.m_128405_("playerXp", playerXp);
            tag.m_128405_("playerLvl", playerLvl);

            tag.m_128405_("skillPoints", skillPoints);
            tag.m_128359_("category", category);
            tag.m_128359_("swipe", swipe);

            tag.m_128347_("playerDamage", playerDamage);
            tag.m_128379_("fSkill3Enabled", fSkill3Enabled);

            ListTag skillsTag = serializeSkillsList();
            tag.m_128365_("skills", skillsTag);

            return tag;
        }

        /**
         * Restores the scalars first, then rebuilds the skill list against SkillManager's defaults
         * in three passes: apply saved entries, add missing defaults, then drop skills that are
         * not defaults.
         */
        @Override
        public void deserializeNBT(CompoundTag nbt) {
            skillXp = nbt.m_128451_("skillXp");
            miningXp = nbt.m_128451_("miningXp");
            miningLvl = nbt.m_128451_("miningLvl");
            fightXp = nbt.m_128451_("fightXp");
            fightLvl = nbt.m_128451_("fightLvl");
            magicXp = nbt.m_128451_("magicXp");
            magicLvl = nbt.m_128451_("magicLvl");
            playerXp = nbt.m_128451_("playerXp");
            playerLvl = nbt.m_128451_("playerLvl");


            skillPoints = nbt.m_128451_("skillPoints");
            category = nbt.m_128461_("category");
            swipe = nbt.m_128461_("swipe");
            playerDamage = nbt.m_128459_("playerDamage");
            fSkill3Enabled = nbt.m_128471_("fSkill3Enabled");

            // Десериализуем навыки (9 - список, 10 - составной тег)
            if (nbt.m_128425_("skills", 9)) {
                // Entries are read as compound tags, matching what serializeSkillsList writes. If
                // "skills" is absent or of another type, the current list is kept, and only the
                // add and remove passes below touch it.
                ListTag skillsTag = nbt.m_128437_("skills", 10);
                List<Skill> newSkills = new ArrayList<>();

                for (Tag tag : skillsTag) {
                    CompoundTag skillTag = (CompoundTag) tag;
                    String skillId = skillTag.m_128461_("id");
                    int skillLevel = skillTag.m_128451_("level");
                    boolean purchased = skillTag.m_128471_("purchased");
                    boolean active = skillTag.m_128471_("active");
                    ListTag connectionsTag = skillTag.m_128437_("connections", 10);

                    // Находим SkillsBuilder с соответствующим id
                    Optional<SkillsBuilder> optionalSkillsBuilder = SkillManager.getDefaultSkills().stream()
                            .filter(sb -> sb.getId().equals(skillId))
                            .findFirst();

                    // A saved id with no matching default builder is skipped here, so skills
                    // removed from the defaults vanish on load. For a match, a fresh Skill from
                    // toSkill() receives the saved level and flags.
                    optionalSkillsBuilder.ifPresent(skillsBuilder -> {
                        Skill skill = skillsBuilder.toSkill();
                        skill.setLevel(skillLevel);  // Устанавливаем текущий уровень навыка
                        skill.setPurchased(purchased);  // Устанавливаем статус покупки
                        skill.setActive(active);  // Устанавливаем статус активности

                        // add connections
                        for (Tag connectionTag : connectionsTag) {
                            String connectedSkillId = ((StringTag)connectionTag).m_7916_();

                            // Connected ids that SkillManager.getSkillById cannot resolve are
                            // ignored instead of failing the load.
                            SkillManager.getSkillById(connectedSkillId).ifPresent(skill::connect);
                        }

                        // Добавляем навык в список
                        newSkills.add(skill);
                    });
                }

                // Обновляем список навыков
                skills.clear();
                // The list is cleared and refilled in place instead of being replaced, so a
                // reference obtained earlier from getSkills sees the new contents.
                skills.addAll(newSkills);
            }

            // add default skills that are missing
            List<SkillsBuilder> defaultSkills = SkillManager.getDefaultSkills();
            // Example: saved skills [a at level 2, b] with defaults [a, c] give [a at level 2]
            // after the first pass, because b has no builder. Then c is appended fresh, giving [a
            // at level 2, c].
            for (SkillsBuilder skillsBuilder : defaultSkills) {
                String id = skillsBuilder.getId();
                // Only ids absent from the list are added, so a saved skill's level and flags are
                // not overwritten by a default.
                if (skills.stream().noneMatch(skill -> skill.getId().equals(id))) {
                    Skill skill = skillsBuilder.toSkill();
                    skills.add(skill);
                }
            }

            // Remove skills not present in default skills
            skills.removeIf(skill -> defaultSkills.stream()
                    .noneMatch(sb -> sb.getId().equals(skill.getId())));
        }

        /**
         * Produces one compound per non-null skill, holding id, level, purchased, active and the
         * connected ids as string tags. Null entries are left out, so they do not survive a save
         * and load.
         */
        private ListTag serializeSkillsList() {
            ListTag skillsTag = new ListTag();
            for (Skill skill : skills) {
                if (skill != null) {
                    CompoundTag skillTag = new CompoundTag();
                    skillTag.m_128359_("id", skill.getId());
                    skillTag.m_128405_("level", skill.getLevel());
                    skillTag.m_128379_("purchased", skill.isPurchased());
                    skillTag.m_128379_("active", skill.isActive());

                    List<String> connections = skill.getConnections();
                    ListTag connectionsTag = new ListTag();
                    for (String connectedSkillId : connections) {
                        connectionsTag.add(StringTag.m_129297_(connectedSkillId));  // Сохраняем связанные навыки
                    }
                    skillTag.m_128365_("connections", connectionsTag);

                    skillsTag.add(skillTag);
                }
            }
            return skillsTag;
        }


        /**
         * Replaces every skill with a fresh default from its builder, discarding saved levels and
         * purchase and active state. It leaves XP, levels, points, category, swipe, damage and the
         * flag as they are, and it does not sync.
         */
        @Override
        public void resetSkills() {
            skills.clear();

            List<SkillsBuilder> defaultSkills = SkillManager.getDefaultSkills();

            for (SkillsBuilder skillsBuilder : defaultSkills) {
                Skill skill = skillsBuilder.toSkill();
                skills.add(skill);
            }
        }

        @Override
        public String getCategory() {
            return this.category;
        }

        @Override
        public void setCategory(String category) {
            this.category = category;
        }

        @Override
        public String getSwipe() {
            return this.swipe;
        }

        @Override
        public void setSwipe(String swipe) {
            this.swipe = swipe;
        }

        /**
         * Returns the stored list itself, not a copy, so the PlayerSkillsUtils helpers that change
         * a Skill found in it change the stored state directly.
         */
        @Override
        public List<Skill> getSkills() {
            return this.skills;
        }

        /**
         * Keeps the caller's list itself, so later edits by the caller show up in the capability,
         * and deserializeNBT and resetSkills will clear and refill that same list.
         */
        @Override
        public void setSkills(List<Skill> skills) {
            this.skills = skills;
        }

        public List<Object> getAttributes() {
            return this.attributes;
        }

        public void setAttributes(List<Object> attributes) {
            this.attributes = attributes;
        }

        @Override
        public int getSkillPoints() {
            return this.skillPoints;
        }

        @Override
        public void setSkillPoints(int skillPoints) {
            this.skillPoints = skillPoints;
        }

        @Override
        public int getSkillXp() {
            return this.skillXp;
        }

        @Override
        public void setSkillXp(int num) {
            this.skillXp = num;
        }

        @Override
        public int getMiningXp() {
            return this.miningXp;
        }

        @Override
        public void setMiningXp(int num) {
            this.miningXp = num;
        }

        @Override
        public int getMiningLvl() {
            return this.miningLvl;
        }

        @Override
        public void setMiningLvl(int num) {
            this.miningLvl = num;
        }

        @Override
        public int getFightXp() {
            return this.fightXp;
        }

        @Override
        public void setFightXp(int num) {
            this.fightXp = num;
        }
        @Override
        public int getFightLvl() {
            return this.fightLvl;
        }
        @Override
        public void setFightLvl(int num) {
            this.fightLvl = num;
        }
        @Override
        public int getMagicXp() {
            return this.magicXp;
        }
        @Override
        public void setMagicXp(int num) {
            this.magicXp = num;
        }
        @Override
        public int getMagicLvl() {
            return this.magicLvl;
        }
        @Override
        public void setMagicLvl(int num) {
            this.magicLvl = num;
        }
        @Override
        public int getPlayerXp() {
            return this.playerXp;
        }
        @Override
        public void setPlayerXp(int num) {
            this.playerXp = num;
        }
        @Override
        public int getPlayerLvl() {
            return this.playerLvl;
        }
        @Override
        public void setPlayerLvl(int num) {
            this.playerLvl = num;
        }


        @Override
        public boolean isFSkill3Enabled() {
            return this.fSkill3Enabled;
        }
        @Override
        public void setFSkill3Enabled(boolean val) {
            this.fSkill3Enabled = val;
        }

        @Override
        public double getPlayerDamage() {
            return this.playerDamage;
        }

        @Override
        public void setPlayerDamage(double damage) {
            this.playerDamage = damage;
        }

    }

    /**
     * Attached per entity, it owns exactly one backend, so every lookup of the capability on that
     * entity returns the same PlayerCapability.
     */
    public static class SkillsCapabilityProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

        private final PlayerSkills backend = new PlayerCapability();

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            // orEmpty hands back the backend only when cap is CapabilityRegistry.DATA and an empty
            // LazyOptional for any other capability; side is not used.
            return CapabilityRegistry.DATA.orEmpty(cap, LazyOptional.of(() -> this.backend));
        }

        /**
         * Saving and loading go straight to the backend, so the tag format is the one defined by
         * PlayerCapability.
         */
        @Override
        public CompoundTag serializeNBT() {
            return backend.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            backend.deserializeNBT(nbt);
        }
    }
}
