/*
 * Serializable pair holding a list of pictures to register and an array of ids to delete. Both
 * fields are package-visible as well as exposed through getters and setters.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class AiRegister implements Serializable {
    List<AiRegisterPicture> aiRegisterPictures;
    String[] deleteIds;

    public List<AiRegisterPicture> getAiRegisterPictures() {
        return aiRegisterPictures;
    }

    public void setAiRegisterPictures(List<AiRegisterPicture> aiRegisterPictures) {
        this.aiRegisterPictures = aiRegisterPictures;
    }

    public String[] getDeleteIds() {
        return deleteIds;
    }

    public void setDeleteIds(String[] deleteIds) {
        this.deleteIds = deleteIds;
    }

    /**
     * Arrays.toString prints the array's contents, or null when deleteIds is null, instead of the
     * array's identity hash.
     */
    @Override
    public String toString() {
        return "AiRegister{" +
                "aiRegisterPictures=" + aiRegisterPictures +
                ", deleteIds=" + Arrays.toString(deleteIds) +
                '}';
    }
}
