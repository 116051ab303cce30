/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

public class Config {
    public enum DepthMode { DISABLED, AUTOMATIC, RAW_DEPTH_ONLY }
    public enum CloudAnchorMode { DISABLED, ENABLED }
    public enum PlaneFindingMode { DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL }
    public enum FocusMode { FIXED, AUTO }
    public enum UpdateMode { BLOCKING, LATEST_CAMERA_IMAGE }
    public enum InstantPlacementMode { DISABLED, LOCAL_Y_UP }

    private DepthMode depthMode = DepthMode.DISABLED;
    private CloudAnchorMode cloudAnchorMode = CloudAnchorMode.DISABLED;
    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;
    private FocusMode focusMode = FocusMode.FIXED;
    private UpdateMode updateMode = UpdateMode.BLOCKING;
    private InstantPlacementMode instantPlacementMode = InstantPlacementMode.DISABLED;
    private AugmentedImageDatabase augmentedImageDatabase;

    /**
     * Unlike ARCore, which builds a native config for the given session, this ignores the session,
     * and each setting is only a field.
     */
    public Config(Session session) {
    }

    public DepthMode getDepthMode() { return depthMode; }
    public Config setDepthMode(DepthMode mode) { depthMode = mode; return this; }
    public CloudAnchorMode getCloudAnchorMode() { return cloudAnchorMode; }
    public Config setCloudAnchorMode(CloudAnchorMode mode) { cloudAnchorMode = mode; return this; }
    public PlaneFindingMode getPlaneFindingMode() { return planeFindingMode; }
    public Config setPlaneFindingMode(PlaneFindingMode mode) { planeFindingMode = mode; return this; }
    public FocusMode getFocusMode() { return focusMode; }
    public Config setFocusMode(FocusMode mode) { focusMode = mode; return this; }
    public UpdateMode getUpdateMode() { return updateMode; }
    public Config setUpdateMode(UpdateMode mode) { updateMode = mode; return this; }
    public InstantPlacementMode getInstantPlacementMode() { return instantPlacementMode; }
    public Config setInstantPlacementMode(InstantPlacementMode mode) { instantPlacementMode = mode; return this; }
    public AugmentedImageDatabase getAugmentedImageDatabase() { return augmentedImageDatabase; }
    public Config setAugmentedImageDatabase(AugmentedImageDatabase database) { augmentedImageDatabase = database; return this; }
}
