// Stand-in for Firebase Messaging's notification part of a remote message.
package push;

import android.net.Uri;

/**
 * Firebase fills these from the message and offers only getters.
 */
public final class RemoteNotification {
    public String title;
    public String titleLocKey;
    public String[] titleLocArgs;
    public String body;
    public String bodyLocKey;
    public String[] bodyLocArgs;
    public String channelId;
    public String clickAction;
    public String color;
    public String smallIcon;
    public String imageUrl;
    public Uri link;
    public Integer count;
    public Integer priority;
    public String sound;
    public String ticker;
    public Integer visibility;
    public String tag;
}
