/*
 * Carries an avatar URL string, stored unchecked in a public field.
 */
package com.soldetro.mahua.user.entity.event;

public class UpdateAvatarEvent {

    public String avatarUrl;

    public UpdateAvatarEvent(String url) {
        this.avatarUrl = url;
    }
}
