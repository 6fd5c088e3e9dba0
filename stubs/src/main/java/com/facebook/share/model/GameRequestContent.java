// Stand-in for Facebook SDK: a game request (message, title, preset recipients, object and action).
package com.facebook.share.model;

public final class GameRequestContent {
    private final String message;
    private final String title;
    private final String to;
    private final String objectId;
    private final ActionType actionType;

    private GameRequestContent(Builder b) {
        this.message = b.message;
        this.title = b.title;
        this.to = b.to;
        this.objectId = b.objectId;
        this.actionType = b.actionType;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /** The preset recipients, comma-separated ids, or null. */
    public String getTo() {
        return to;
    }

    public String getObjectId() {
        return objectId;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public enum ActionType {
        /**
         * The SDK also has ASKFOR and TURN.
         */
        SEND
    }

    public static final class Builder {
        private String message;
        private String title;
        private String to;
        private String objectId;
        private ActionType actionType;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
