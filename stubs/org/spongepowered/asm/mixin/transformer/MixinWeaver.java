// Stand-in for Mixin's transformer, run by the build over the compiled classes (Mixin is not served by
// Maven Central here). It reads the mixin configs that fabric.mod.json names and applies each @Inject at
// "HEAD" or "RETURN": the handler is copied into the target class and called there with a CallbackInfo,
// or at a return with a CallbackInfoReturnable whose value, replaced or not, is what the method returns.
// Only what the mod's mixins use. Applying it again changes nothing.
package org.spongepowered.asm.mixin.transformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.MethodRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class MixinWeaver {
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CALLBACK_INFO_RETURNABLE = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";

    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[0]);
        JsonObject mod = JsonParser.parseString(Files.readString(classes.resolve("fabric.mod.json"))).getAsJsonObject();
        for (JsonElement configName : mod.getAsJsonArray("mixins")) {
            JsonObject config = JsonParser.parseString(Files.readString(classes.resolve(configName.getAsString()))).getAsJsonObject();
            String packagePath = config.get("package").getAsString().replace('.', '/');
            for (JsonElement mixin : config.getAsJsonArray("mixins")) {
                apply(classes, read(classes, packagePath + "/" + mixin.getAsString()));
            }
        }
    }

    private static ClassNode read(Path classes, String internalName) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(classes.resolve(internalName + ".class"))).accept(node, ClassReader.EXPAND_FRAMES);
        return node;
    }

    private static void apply(Path classes, ClassNode mixin) throws IOException {
        // Only the class literals in value are read; string targets, which Mixin also accepts, are
        // ignored.
        for (Object targetType : (List<?>) annotationValue(find(mixin.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;"), "value")) {
            ClassNode target = read(classes, ((Type) targetType).getInternalName());
            boolean changed = false;
            for (MethodNode handler : mixin.methods) {
                AnnotationNode inject = find(handler.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
                String copyName = "handler$" + mixin.name.substring(mixin.name.lastIndexOf('/') + 1) + "$" + handler.name;
                if (inject == null || target.methods.stream().anyMatch(m -> m.name.equals(copyName))) {
                    continue;
                }
                MethodNode copy = new MethodNode(handler.access, copyName, handler.desc, handler.signature, null);
                handler.accept(new MethodRemapper(copy, new SimpleRemapper(mixin.name, target.name)));
                target.methods.add(copy);
                List<?> methods = (List<?>) annotationValue(inject, "method");
                String at = (String) annotationValue((AnnotationNode) ((List<?>) annotationValue(inject, "at")).get(0), "value");
                boolean cancellable = Boolean.TRUE.equals(annotationValue(inject, "cancellable"));
                for (MethodNode method : target.methods) {
                    // Matches the target method by its bare name only; Mixin also accepts a name
                    // with a descriptor to pick one overload.
                    if (methods.contains(method.name)) {
                        inject(target.name, method, copy, at, cancellable);
                    }
                }
                changed = true;
            }
            if (changed) {
                ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
                target.accept(writer);
                Files.write(classes.resolve(target.name + ".class"), writer.toByteArray());
            }
        }
    }

    private static void inject(String owner, MethodNode method, MethodNode handler, String at, boolean cancellable) {
        if (at.equals("HEAD")) {
            method.instructions.insert(call(owner, method, handler, cancellable));
            return;
        }
        int local = method.maxLocals++;
        // Only void and object returns get a call here; int, long, float or double returns do not,
        // unlike Mixin, which injects before each return.
        for (AbstractInsnNode insn : method.instructions.toArray()) {
            if (insn.getOpcode() == Opcodes.RETURN) {
                // Nothing after the call checks for cancellation, so the method goes on even when
                // the handler cancels, unlike Mixin's early return.
                method.instructions.insertBefore(insn, call(owner, method, handler, cancellable));
            } else if (insn.getOpcode() == Opcodes.ARETURN) {
                InsnList code = new InsnList();
                code.add(new VarInsnNode(Opcodes.ASTORE, local));
                code.add(newInfo(CALLBACK_INFO_RETURNABLE, method, cancellable, local));
                code.add(new VarInsnNode(Opcodes.ASTORE, local));
                code.add(new VarInsnNode(Opcodes.ALOAD, 0));
                code.add(new VarInsnNode(Opcodes.ALOAD, local));
                code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, handler.name, handler.desc));
                code.add(new VarInsnNode(Opcodes.ALOAD, local));
                code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CALLBACK_INFO_RETURNABLE, "getReturnValue", "()Ljava/lang/Object;"));
                code.add(new TypeInsnNode(Opcodes.CHECKCAST, Type.getReturnType(method.desc).getInternalName()));
                method.instructions.insertBefore(insn, code);
            }
        }
    }

    /** Calls the handler with a new CallbackInfo. */
    private static InsnList call(String owner, MethodNode method, MethodNode handler, boolean cancellable) {
        InsnList code = new InsnList();
        // The handler gets only this and the info, never the target's arguments, which Mixin can
        // also pass ahead of the info.
        code.add(new VarInsnNode(Opcodes.ALOAD, 0));
        code.add(newInfo(CALLBACK_INFO, method, cancellable, -1));
        code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, handler.name, handler.desc));
        return code;
    }

    /** Pushes a new callback info for the method; a returnable one takes the return value from the local. */
    private static InsnList newInfo(String type, MethodNode method, boolean cancellable, int valueLocal) {
        InsnList code = new InsnList();
        code.add(new TypeInsnNode(Opcodes.NEW, type));
        code.add(new InsnNode(Opcodes.DUP));
        code.add(new LdcInsnNode(method.name));
        code.add(new InsnNode(cancellable ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
        if (valueLocal >= 0) {
            code.add(new VarInsnNode(Opcodes.ALOAD, valueLocal));
        }
        code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, type, "<init>", valueLocal >= 0 ? "(Ljava/lang/String;ZLjava/lang/Object;)V" : "(Ljava/lang/String;Z)V"));
        return code;
    }

    private static AnnotationNode find(List<AnnotationNode> annotations, String descriptor) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(descriptor)).findFirst().orElse(null);
    }

    private static Object annotationValue(AnnotationNode annotation, String name) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }
}
