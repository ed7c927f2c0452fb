/*
 * Carries two arrays of ProductorderAllocationTask, one in existsTasks and one in newCreateTasks.
 * Both stay null until their setters run, and the arrays are kept by reference, not copied.
 */
package cn.valririo.www.vo;

public class SdkProductOrderCreateTaskResult {
    private ProductorderAllocationTask[] existsTasks;
    private ProductorderAllocationTask[] newCreateTasks;

    public ProductorderAllocationTask[] getExistsTasks() {
        return existsTasks;
    }

    public void setExistsTasks(ProductorderAllocationTask[] existsTasks) {
        this.existsTasks = existsTasks;
    }

    public ProductorderAllocationTask[] getNewCreateTasks() {
        return newCreateTasks;
    }

    public void setNewCreateTasks(ProductorderAllocationTask[] newCreateTasks) {
        this.newCreateTasks = newCreateTasks;
    }
}
