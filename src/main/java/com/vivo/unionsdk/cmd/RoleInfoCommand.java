package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoCommand extends BaseCommand {
    public RoleInfoCommand() {
        super(CommandCodes.ROLE_INFO);
    }

    public void setRoleInfo(VivoRoleInfo info) {
        addParam("roleId", info.getRoleId());
        addParam("roleLevel", info.getRoleLevel());
        addParam("roleName", info.getRoleName());
        addParam("serviceAreaId", info.getServiceAreaId());
        addParam("serviceAreaName", info.getServiceAreaName());
    }
}
