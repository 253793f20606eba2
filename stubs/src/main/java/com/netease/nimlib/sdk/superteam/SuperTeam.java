// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): a super team (type only).
package com.netease.nimlib.sdk.superteam;

import java.io.Serializable;

public interface SuperTeam extends Serializable {
}
