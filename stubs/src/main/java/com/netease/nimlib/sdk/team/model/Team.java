// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): a team (type only).
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
}
