package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(CommandCodes.JUMP_INDIRECT);
    }

    public void setParams(VivoConstants.JumpType type) {
        addParam("jumpType", type.name());
    }
}
