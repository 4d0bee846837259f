/*
 * Holds a flat set of tip texts, button labels, integer flags and durations, two string lists and
 * two nested dialog configurations, and lets the whole tree travel through an Android Parcel. The
 * outer class nests a ProgressDialogConfig, which in turn holds a list of StepConfig, and a
 * QuitDialogConfig. Each of the four classes writes its fields in writeToParcel and reads them
 * back in its Parcel constructor in the same order, and its static CREATOR is what rebuilds it
 * from a Parcel. The getters and setters neither validate nor copy; they only store and return
 * values and references.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field below is written and read positionally, so a new field has to be added at the same
 * position in both writeToParcel and the Parcel constructor, or each value after it is read from
 * the wrong slot.
 */
public class ExperienceAdvertExternalInfo implements Parcelable {

    private int autoTriggerStatus;//是否自动触发弹窗
    private int autoTriggerCountDown; //自动触发弹窗时长
    private String autoTriggerTip; //自动触发弹窗引导文案
    /**
     * Exposed as getGetRewardPeopleTip and setGetRewardPeopleTip, because the accessor names keep
     * the field's own get prefix.
     */
    private String getRewardPeopleTip;
    private String downloadingButton;
    private int swipeUpGuideStatus; //保活上滑引导文案状态
    private String swipeUpGuideTip; //保活上滑引导文案
    private String slowDownTip; //减速提示文案
    private int slowDownDuration; //当前页滑动太快时触发的减速时间
    private String requireTip; //页面文字tip
    /**
     * Stays null until set, and comes back null from a parcel if it was null when written, so
     * callers must check before reading nested values; the same holds for quitDialogConfig.
     */
    private ProgressDialogConfig progressDialogConfig;
    private QuitDialogConfig quitDialogConfig; //退出弹窗配置
    /**
     * Plain ints parceled as they are; nothing in this class bounds them, so zero or negative
     * values pass through unchanged.
     */
    private int fastDownloadProgress;
    private int fastDownloadDuration;
    private String defaultTip; //默认提示文案
    private String downloadingTip;
    private String installingTip;
    private String experienceTip;
    /**
     * Null survives parceling as null rather than becoming an empty list, because writeStringList
     * writes a -1 count for null and createStringArrayList turns that back into null;
     * recommendIcons behaves the same way.
     */
    private List<String> getRewardPeopleIcons;
    private String pauseButton;
    private String title;
    /**
     * Parceled as a bare int; this class attaches no meaning or allowed range to its values.
     */
    private int guideType;
    private String guideSrc; //操作指引
    private String description;
    private String swipeDownGuideTip;
    private String recommendTip;
    private List<String> recommendIcons;
    /**
     * Also returned by getContinueButton, so setButton changes what both getters report.
     */
    private String button;


    public String getDownloadingButton() {
        return downloadingButton;
    }

    public void setDownloadingButton(String downloadingButton) {
        this.downloadingButton = downloadingButton;
    }

    public int getAutoTriggerStatus() {
        return autoTriggerStatus;
    }

    public void setAutoTriggerStatus(int autoTriggerStatus) {
        this.autoTriggerStatus = autoTriggerStatus;
    }

    public int getAutoTriggerCountDown() {
        return autoTriggerCountDown;
    }

    public void setAutoTriggerCountDown(int autoTriggerCountDown) {
        this.autoTriggerCountDown = autoTriggerCountDown;
    }

    public String getAutoTriggerTip() {
        return autoTriggerTip;
    }

    public void setAutoTriggerTip(String autoTriggerTip) {
        this.autoTriggerTip = autoTriggerTip;
    }

    public int getSwipeUpGuideStatus() {
        return swipeUpGuideStatus;
    }

    public void setSwipeUpGuideStatus(int swipeUpGuideStatus) {
        this.swipeUpGuideStatus = swipeUpGuideStatus;
    }

    public String getSwipeUpGuideTip() {
        return swipeUpGuideTip;
    }

    public void setSwipeUpGuideTip(String swipeUpGuideTip) {
        this.swipeUpGuideTip = swipeUpGuideTip;
    }

    public String getSlowDownTip() {
        return slowDownTip;
    }

    public void setSlowDownTip(String slowDownTip) {
        this.slowDownTip = slowDownTip;
    }

    public int getSlowDownDuration() {
        return slowDownDuration;
    }

    public void setSlowDownDuration(int slowDownDuration) {
        this.slowDownDuration = slowDownDuration;
    }

    public String getRequireTip() {
        return requireTip;
    }

    public void setRequireTip(String requireTip) {
        this.requireTip = requireTip;
    }

    public int getFastDownloadProgress() {
        return fastDownloadProgress;
    }

    public void setFastDownloadProgress(int fastDownloadProgress) {
        this.fastDownloadProgress = fastDownloadProgress;
    }

    public int getFastDownloadDuration() {
        return fastDownloadDuration;
    }

    public void setFastDownloadDuration(int fastDownloadDuration) {
        this.fastDownloadDuration = fastDownloadDuration;
    }

    public String getDefaultTip() {
        return defaultTip;
    }

    public void setDefaultTip(String defaultTip) {
        this.defaultTip = defaultTip;
    }

    public String getDownloadingTip() {
        return downloadingTip;
    }

    public void setDownloadingTip(String downloadingTip) {
        this.downloadingTip = downloadingTip;
    }

    public String getInstallingTip() {
        return installingTip;
    }

    public void setInstallingTip(String installingTip) {
        this.installingTip = installingTip;
    }

    public String getExperienceTip() {
        return experienceTip;
    }

    public void setExperienceTip(String experienceTip) {
        this.experienceTip = experienceTip;
    }

    public ProgressDialogConfig getProgressDialogConfig() {
        return progressDialogConfig;
    }

    public void setProgressDialogConfig(ProgressDialogConfig progressDialogConfig) {
        this.progressDialogConfig = progressDialogConfig;
    }

    public QuitDialogConfig getQuitDialogConfig() {
        return quitDialogConfig;
    }

    public void setQuitDialogConfig(QuitDialogConfig quitDialogConfig) {
        this.quitDialogConfig = quitDialogConfig;
    }

    public String getGetRewardPeopleTip() {
        return getRewardPeopleTip;
    }

    public void setGetRewardPeopleTip(String getRewardPeopleTip) {
        this.getRewardPeopleTip = getRewardPeopleTip;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean,
     * and the change is parceled on the next writeToParcel.
     */
    public List<String> getGetRewardPeopleIcons() {
        return getRewardPeopleIcons;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later edits to that list show
     * through this bean.
     */
    public void setGetRewardPeopleIcons(List<String> getRewardPeopleIcons) {
        this.getRewardPeopleIcons = getRewardPeopleIcons;
    }

    public String getPauseButton() {
        return pauseButton;
    }

    public void setPauseButton(String pauseButton) {
        this.pauseButton = pauseButton;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGuideType() {
        return guideType;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public String getGuideSrc() {
        return guideSrc;
    }

    public void setGuideSrc(String guideSrc) {
        this.guideSrc = guideSrc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSwipeDownGuideTip() {
        return swipeDownGuideTip;
    }

    public void setSwipeDownGuideTip(String swipeDownGuideTip) {
        this.swipeDownGuideTip = swipeDownGuideTip;
    }

    public String getRecommendTip() {
        return recommendTip;
    }

    public void setRecommendTip(String recommendTip) {
        this.recommendTip = recommendTip;
    }

    public List<String> getRecommendIcons() {
        return recommendIcons;
    }

    public void setRecommendIcons(List<String> recommendIcons) {
        this.recommendIcons = recommendIcons;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * The experience guide is the flat title, guideSrc, description and button of this bean.
     */
    public ExperienceAdvertExternalInfo getExperienceGuide() {
        // Returns this same instance, not a copy, so setters called on the result change this
        // bean, and every field stays reachable through it, not only the four guide fields.
        return this;
    }

    /**
     * Reads the same field as getButton; there is no separate continue-button value to set or
     * parcel.
     */
    public String getContinueButton() {
        return button;
    }

    /**
     * Nested so that the outer class can parcel it with writeParcelable; it carries its own text
     * fields, a list of steps and its own countdown.
     */
    public static class ProgressDialogConfig implements Parcelable {
        private String title;
        private String label;
        private String installJumpButton;
        private String installButton;
        private String experienceJumpButton;
        private String experienceButton;
        /**
         * Parceled with writeTypedList, so the elements must all be StepConfig and are rebuilt
         * only through StepConfig.CREATOR.
         */
        private List<StepConfig> stepConfig;
        /**
         * Separate from the outer class's autoTriggerCountDown; each one is written by its own
         * writeToParcel, and setting one leaves the other untouched.
         */
        private int autoTriggerCountDown;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getInstallJumpButton() {
            return installJumpButton;
        }

        public void setInstallJumpButton(String installJumpButton) {
            this.installJumpButton = installJumpButton;
        }

        public String getInstallButton() {
            return installButton;
        }

        public void setInstallButton(String installButton) {
            this.installButton = installButton;
        }

        public String getExperienceJumpButton() {
            return experienceJumpButton;
        }

        public void setExperienceJumpButton(String experienceJumpButton) {
            this.experienceJumpButton = experienceJumpButton;
        }

        public String getExperienceButton() {
            return experienceButton;
        }

        public void setExperienceButton(String experienceButton) {
            this.experienceButton = experienceButton;
        }

        public List<StepConfig> getStepConfig() {
            return stepConfig;
        }

        public void setStepConfig(List<StepConfig> stepConfig) {
            this.stepConfig = stepConfig;
        }

        public int getAutoTriggerCountDown() {
            return autoTriggerCountDown;
        }

        public void setAutoTriggerCountDown(int autoTriggerCountDown) {
            this.autoTriggerCountDown = autoTriggerCountDown;
        }

        @Override
        public int describeContents() {
            // Zero signals that the flattened form holds no file descriptors, which is true
            // because only strings, ints and nested beans are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here has to match the Parcel constructor exactly: for example, an extra
            // writeInt placed before writeTypedList would make createTypedArrayList read that int
            // as the list length and misread everything after it.
            dest.writeString(this.title);
            dest.writeString(this.label);
            dest.writeString(this.installJumpButton);
            dest.writeString(this.installButton);
            dest.writeString(this.experienceJumpButton);
            dest.writeString(this.experienceButton);
            // Writes the element count and then each element's own writeToParcel output without a
            // class name; a null list is written as a count of -1.
            dest.writeTypedList(this.stepConfig);
            dest.writeInt(this.autoTriggerCountDown);
        }

        /**
         * Leaves every string and list null and every int zero, for callers that fill the object
         * through setters.
         */
        public ProgressDialogConfig() {
        }

        public ProgressDialogConfig(Parcel in) {
            this.title = in.readString();
            this.label = in.readString();
            this.installJumpButton = in.readString();
            this.installButton = in.readString();
            this.experienceJumpButton = in.readString();
            this.experienceButton = in.readString();
            // createTypedArrayList reads the count written by writeTypedList and rebuilds each
            // element with StepConfig.CREATOR; a -1 count gives back null, so a null list
            // round-trips as null.
            this.stepConfig = in.createTypedArrayList(StepConfig.CREATOR);
            this.autoTriggerCountDown = in.readInt();
        }

        /**
         * Parcel finds this field by reflection when readParcelable rebuilds a
         * ProgressDialogConfig, so it has to stay public, static and named CREATOR.
         */
        public static final Creator<ProgressDialogConfig> CREATOR = new Creator<ProgressDialogConfig>() {
            @Override
            public ProgressDialogConfig createFromParcel(Parcel source) {
                return new ProgressDialogConfig(source);
            }

            @Override
            public ProgressDialogConfig[] newArray(int size) {
                // Only allocates the array; every slot starts as null until the caller fills it.
                return new ProgressDialogConfig[size];
            }
        };

        /**
         * One entry of the progress step list, parceled only as part of a typed list, so no class
         * name is written for it.
         */
        public static class StepConfig implements Parcelable {
            private String title;
            /**
             * Parceled as a plain int with no bounds check; whatever the setter received is
             * written and restored unchanged.
             */
            private int progress;

            private String statusText;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public String getStatusText() {
                return statusText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Three values in a fixed order, title, progress, statusText, which the Parcel
                // constructor below reads back in the same order.
                dest.writeString(this.title);
                dest.writeInt(this.progress);
                dest.writeString(this.statusText);
            }

            public StepConfig() {
            }

            public StepConfig(Parcel in) {
                this.title = in.readString();
                this.progress = in.readInt();
                this.statusText = in.readString();
            }

            /**
             * Passed explicitly to createTypedArrayList when a ProgressDialogConfig is read, so
             * the field must stay static and keep this element type.
             */
            public static final Creator<StepConfig> CREATOR = new Creator<StepConfig>() {
                @Override
                public StepConfig createFromParcel(Parcel source) {
                    return new StepConfig(source);
                }

                @Override
                public StepConfig[] newArray(int size) {
                    return new StepConfig[size];
                }
            };
        }
    }


    /**
     * Nested in the same way as ProgressDialogConfig and carried through writeParcelable; it holds
     * only strings and two ints.
     */
    public static class QuitDialogConfig implements Parcelable {
        private String label;
        private String content;
        private String exitButton;
        private String downloadTip;
        private String installTip;
        private String experienceTip;
        private String downloadButton;
        private String installButton;
        private String experienceButton;
        /**
         * Parceled as a bare int; this class does not say which values mean show or hide.
         */
        private int quitDialogNeedShowStatus;
        private String rewardPrefixText;
        private int rewardPrefixTextSize;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExitButton() {
            return exitButton;
        }

        public void setExitButton(String exitButton) {
            this.exitButton = exitButton;
        }

        public String getDownloadTip() {
            return downloadTip;
        }

        public void setDownloadTip(String downloadTip) {
            this.downloadTip = downloadTip;
        }

        public String getInstallTip() {
            return installTip;
        }

        public void setInstallTip(String installTip) {
            this.installTip = installTip;
        }

        public String getExperienceTip() {
            return experienceTip;
        }

        public void setExperienceTip(String experienceTip) {
            this.experienceTip = experienceTip;
        }

        public String getDownloadButton() {
            return downloadButton;
        }

        public void setDownloadButton(String downloadButton) {
            this.downloadButton = downloadButton;
        }

        public String getInstallButton() {
            return installButton;
        }

        public void setInstallButton(String installButton) {
            this.installButton = installButton;
        }

        public String getExperienceButton() {
            return experienceButton;
        }

        public void setExperienceButton(String experienceButton) {
            this.experienceButton = experienceButton;
        }

        public int getQuitDialogNeedShowStatus() {
            return quitDialogNeedShowStatus;
        }

        public void setQuitDialogNeedShowStatus(int quitDialogNeedShowStatus) {
            this.quitDialogNeedShowStatus = quitDialogNeedShowStatus;
        }

        public String getRewardPrefixText() {
            return rewardPrefixText;
        }

        public void setRewardPrefixText(String rewardPrefixText) {
            this.rewardPrefixText = rewardPrefixText;
        }

        public int getRewardPrefixTextSize() {
            return rewardPrefixTextSize;
        }

        public void setRewardPrefixTextSize(int rewardPrefixTextSize) {
            this.rewardPrefixTextSize = rewardPrefixTextSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twelve values in a fixed order: nine strings from label through experienceButton,
            // then an int, a string and an int. The Parcel constructor must mirror that pattern
            // exactly.
            dest.writeString(this.label);
            dest.writeString(this.content);
            dest.writeString(this.exitButton);
            dest.writeString(this.downloadTip);
            dest.writeString(this.installTip);
            dest.writeString(this.experienceTip);
            dest.writeString(this.downloadButton);
            dest.writeString(this.installButton);
            dest.writeString(this.experienceButton);
            dest.writeInt(this.quitDialogNeedShowStatus);
            dest.writeString(this.rewardPrefixText);
            dest.writeInt(this.rewardPrefixTextSize);
        }

        public QuitDialogConfig() {
        }

        /**
         * Reads back the twelve values in the order writeToParcel wrote them; a string read where
         * an int was written would shift every later field.
         */
        public QuitDialogConfig(Parcel in) {
            this.label = in.readString();
            this.content = in.readString();
            this.exitButton = in.readString();
            this.downloadTip = in.readString();
            this.installTip = in.readString();
            this.experienceTip = in.readString();
            this.downloadButton = in.readString();
            this.installButton = in.readString();
            this.experienceButton = in.readString();
            this.quitDialogNeedShowStatus = in.readInt();
            this.rewardPrefixText = in.readString();
            this.rewardPrefixTextSize = in.readInt();
        }

        /**
         * Looked up by name when the outer class calls readParcelable for quitDialogConfig, so it
         * must stay public, static and named CREATOR.
         */
        public static final Creator<QuitDialogConfig> CREATOR = new Creator<QuitDialogConfig>() {
            @Override
            public QuitDialogConfig createFromParcel(Parcel source) {
                return new QuitDialogConfig(source);
            }

            @Override
            public QuitDialogConfig[] newArray(int size) {
                return new QuitDialogConfig[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Zero for the same reason as in the nested classes: nothing written here is a file
        // descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 28 outer fields in declaration order; the Parcel constructor reads them back
        // in that same order, so the two lists must be changed together.
        dest.writeInt(this.autoTriggerStatus);
        dest.writeInt(this.autoTriggerCountDown);
        dest.writeString(this.autoTriggerTip);
        dest.writeString(this.getRewardPeopleTip);
        dest.writeString(this.downloadingButton);
        dest.writeInt(this.swipeUpGuideStatus);
        dest.writeString(this.swipeUpGuideTip);
        dest.writeString(this.slowDownTip);
        dest.writeInt(this.slowDownDuration);
        dest.writeString(this.requireTip);
        // writeParcelable writes the object's class name followed by its own writeToParcel output
        // and passes flags down; for a null reference it writes only a null marker, so a missing
        // config round-trips as null.
        dest.writeParcelable(this.progressDialogConfig, flags);
        dest.writeParcelable(this.quitDialogConfig, flags);
        dest.writeInt(this.fastDownloadProgress);
        dest.writeInt(this.fastDownloadDuration);
        dest.writeString(this.defaultTip);
        dest.writeString(this.downloadingTip);
        dest.writeString(this.installingTip);
        dest.writeString(this.experienceTip);
        // A null list is written as a -1 count, which createStringArrayList turns back into null.
        dest.writeStringList(this.getRewardPeopleIcons);
        dest.writeString(this.pauseButton);
        dest.writeString(this.title);
        dest.writeInt(this.guideType);
        dest.writeString(this.guideSrc);
        dest.writeString(this.description);
        dest.writeString(this.swipeDownGuideTip);
        dest.writeString(this.recommendTip);
        dest.writeStringList(this.recommendIcons);
        dest.writeString(this.button);
    }

    /**
     * Leaves every field null or zero, for callers that build the object through setters instead
     * of from a parcel.
     */
    public ExperienceAdvertExternalInfo() {
    }

    /**
     * Must consume exactly what writeToParcel produced, in the same order and with matching types:
     * readInt for each writeInt, readString for each writeString, and the matching list and
     * Parcelable readers.
     */
    public ExperienceAdvertExternalInfo(Parcel in) {
        this.autoTriggerStatus = in.readInt();
        this.autoTriggerCountDown = in.readInt();
        this.autoTriggerTip = in.readString();
        this.getRewardPeopleTip = in.readString();
        this.downloadingButton = in.readString();
        this.swipeUpGuideStatus = in.readInt();
        this.swipeUpGuideTip = in.readString();
        this.slowDownTip = in.readString();
        this.slowDownDuration = in.readInt();
        this.requireTip = in.readString();
        // The nested class's own loader is passed so the class name written by writeParcelable can
        // be resolved and its CREATOR found; a null marker in the parcel gives null here.
        this.progressDialogConfig = in.readParcelable(ProgressDialogConfig.class.getClassLoader());
        this.quitDialogConfig = in.readParcelable(QuitDialogConfig.class.getClassLoader());
        this.fastDownloadProgress = in.readInt();
        this.fastDownloadDuration = in.readInt();
        this.defaultTip = in.readString();
        this.downloadingTip = in.readString();
        this.installingTip = in.readString();
        this.experienceTip = in.readString();
        // Builds a new ArrayList from the parcel, so the list read here is never the instance that
        // was written.
        this.getRewardPeopleIcons = in.createStringArrayList();
        this.pauseButton = in.readString();
        this.title = in.readString();
        this.guideType = in.readInt();
        this.guideSrc = in.readString();
        this.description = in.readString();
        this.swipeDownGuideTip = in.readString();
        this.recommendTip = in.readString();
        this.recommendIcons = in.createStringArrayList();
        this.button = in.readString();
    }

    /**
     * Parcel and Intent readers use this static field to turn the flattened bytes back into an
     * ExperienceAdvertExternalInfo through the Parcel constructor.
     */
    public static final Parcelable.Creator<ExperienceAdvertExternalInfo> CREATOR = new Parcelable.Creator<ExperienceAdvertExternalInfo>() {
        @Override
        public ExperienceAdvertExternalInfo createFromParcel(Parcel source) {
            return new ExperienceAdvertExternalInfo(source);
        }

        @Override
        public ExperienceAdvertExternalInfo[] newArray(int size) {
            // Only allocates an array of the requested size; all of its slots start as null.
            return new ExperienceAdvertExternalInfo[size];
        }
    };
}
